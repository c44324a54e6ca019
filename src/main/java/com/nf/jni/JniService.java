/*
 * A static bridge whose methods take only primitives and strings and hand each request to the
 * right handler. Most calls go either to the delegate registered in PlatformService (when one is
 * set) or, through NFNotification, to a named channel and action; ad and payment calls go to
 * objects looked up in ServiceLocator. customMethod dispatches fire-and-forget actions by name,
 * and customMethodByString answers queries with a string. One query rates the device from its RAM
 * size, CPU core count and peak CPU frequency. Several calls read the activity held by the ad
 * manager, so that must be set before they run.
 */
package com.nf.jni;

import app.common.AppInfo;
import common.CpuUtils;
import app.common.DeviceUtils;
import app.common.Logger;
import app.common.TextUtil;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import compat.PermissionUtil;

import core.ServiceLocator;

import com.nf.notification.NFNotification;
import com.nf.util.NFBundle;
import com.nf.webview.WebviewActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;

import app.launcher.DefaultAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import billing.PayHelper;

import platform.PlatformService;

import app.platform.AdManager;

import com.nf.webview.AppState;

public class JniService {
	/**
	 * Set by InitGame. Nothing in this class reads it.
	 */
	public static boolean InitGameFished = false;
	
    public static boolean CheckPermission(String permission)
    {
    	// The check runs against the activity held by the ad manager. Any result other than
    	// PERMISSION_GRANTED, such as denied, counts as missing and is logged.
    	Activity activity = ServiceLocator.getAdManager().activity;
    	if (PermissionUtil.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
    		Logger.logDebug("PermissionUtils checkSelfPermission miss " + permission + " permission.");
    		return false;
    	}
    	return true;
    }

    public static void InitGame()
	{
		InitGameFished = true;
		Logger.logDebugTagged("nf_common_lib", "InitGame");
	}

    public static boolean IsDebug()
	{
		return Logger.debugEnabled;
	}

	static public void InitSdk(int themeId)
	{
		Logger.logDebugTagged("nf_common_lib", "InitSdk");
		// With no delegate registered, the call is silently dropped.
		if(null != PlatformService.getDelegate()) {
			PlatformService.getDelegate().InitSdk(themeId);
		}
	}
	static public void customMethod(String methodName, String json)
	{
		// Any JSONException thrown inside a case is caught at the bottom of this try. That also
		// skips the delegate forwarding after the switch, so a malformed payload for a known name
		// never reaches the delegate.
		try {
			switch(methodName) {
				case "MoreGame": {
					NFNotification.PushData("HPMutual", "MoreGame", null);
				}break;
				case "SubmitScore": {
					// score_long is required. type_int is read only when a delegate exists, so
					// without one the leaderboard id and callBackName stay empty strings and are
					// pushed as such.
					JSONObject jsonObj = new JSONObject(json);

					String leaderboardId = "";
					String callBackName = "";
					if (null != PlatformService.getDelegate()) {
						leaderboardId = PlatformService.getDelegate().getLeaderBoardId(jsonObj.getInt("type_int"));
						if (jsonObj.has("callBackName")) {
							callBackName = jsonObj.getString("callBackName");
						}
					}
					long score = jsonObj.getLong("score_long");
					NFNotification.PushData("GPGames_customMethod", "SubmitScore" , leaderboardId, score, callBackName);
				}break;
				case "LeaderboardScores": {
					// The id stays null when json is empty, lacks type_int, or no delegate exists.
					// For example, json "{}" pushes showAllLeaderboards instead of a single board.
					String leaderboardId = null;
					if(!TextUtil.isNullOrEmpty(json)) {
						JSONObject jsonObj = new JSONObject(json);
						if(jsonObj.has("type_int")) {
							if(null != PlatformService.getDelegate()) {
								leaderboardId = PlatformService.getDelegate().getLeaderBoardId(jsonObj.getInt("type_int"));
							}
						}
					}
					if(TextUtil.isNullOrEmpty(leaderboardId)) {
						NFNotification.PushData("GPGames_customMethod", "LeaderboardScores" , "showAllLeaderboards");
					} else {
						NFNotification.PushData("GPGames_customMethod", "LeaderboardScores" , "showLeaderboard" , leaderboardId);
					}
				}break;
				case "LoadTopScores": {
					// An empty payload is pushed as a null object rather than an empty JSONObject.
					// The cases below that parse optional json follow the same rule.
					JSONObject jsonObj = null;
					if(!TextUtil.isNullOrEmpty(json)) {
						jsonObj = new JSONObject(json);
					}
					NFNotification.PushData("GPGames_customMethod", "LeaderboardScores" , "loadTopScores" , jsonObj);
				}break;
				case "GetLeaderboardPlayIcon": {
					JSONObject jsonObj = null;
					if(!TextUtil.isNullOrEmpty(json)) {
						jsonObj = new JSONObject(json);
					}
					NFNotification.PushData("GPGames_customMethod", "LeaderboardScores" , "getLeaderboardPlayIcon" , jsonObj);
				}break;
				case "LoadCurrentPlayerScore": {
					JSONObject jsonObj = null;
					if(!TextUtil.isNullOrEmpty(json)) {
						jsonObj = new JSONObject(json);
					}
					NFNotification.PushData("GPGames_customMethod", "LeaderboardScores" , "loadCurrentPlayerScore" , jsonObj);
				}break;
				case "LoadPlayerCenteredScores": {
					JSONObject jsonObj = null;
					if(!TextUtil.isNullOrEmpty(json)) {
						jsonObj = new JSONObject(json);
					}
					NFNotification.PushData("GPGames_customMethod", "LeaderboardScores" , "loadPlayerCenteredScores" , jsonObj);
				}break;
				case "ShowSavedGamesUI": {
					NFNotification.PushData("GPGames_customMethod" ,"GPSavedGames" , "ShowSavedGamesUI");
				}break;
				case "WriteSnapshot": {
					JSONObject jsonObj = null;
					if(!TextUtil.isNullOrEmpty(json)) {
						jsonObj = new JSONObject(json);
					}
					NFNotification.PushData("GPGames_customMethod" ,"GPSavedGames" , "WriteSnapshot" , jsonObj);
				}break;
				case "ResolvedSnapshot": {
					JSONObject jsonObj = null;
					if(!TextUtil.isNullOrEmpty(json)) {
						jsonObj = new JSONObject(json);
					}
					NFNotification.PushData("GPGames_customMethod" ,"GPSavedGames" , "ResolvedSnapshot" , jsonObj);
				}break;
				case "LoadSnapshot": {
					JSONObject jsonObj = null;
					if(!TextUtil.isNullOrEmpty(json)) {
						jsonObj = new JSONObject(json);
					}
					NFNotification.PushData("GPGames_customMethod" ,"GPSavedGames" , "LoadSnapshot",jsonObj);
				}break;
				case "GotoReview": {
					NFNotification.PushData("GooglePlayCore_customMethod" , "GotoReview" , json);
				}break;
				case "ExitGame": {

				}break;
				case "LogException":{
					// The text is wrapped in a new Exception so this channel receives a Throwable.
					// LogExceptionStr below passes the raw string instead.
					NFNotification.PushData("Firebase_Data_Log" , "LogException" , new Exception(json));
				}break;
				case "LogExceptionStr":{
					NFNotification.PushData("Firebase_Data_Log" , "LogExceptionStr" , json);
				}break;
				case "LogPerfStart":{
					NFNotification.PushData("Firebase_Data_Log" , "LogPerfStart" , json);
				}break;
				case "LogPerfStop":{
					NFNotification.PushData("Firebase_Data_Log" , "LogPerfStop" , json);
				}break;
				case "LogNormal":{
					NFNotification.PushData("Firebase_Data_Log" , "LogNormal" , json);
				}break;
				case "Personal": {
					NFNotification.PushData("Ohayoo", "Personal", json);
				}break;
				case "RealName": {
					NFNotification.PushData("Ohayoo", "RealName", json);
				}break;
				case "LocalNotification": {
					// title, content and time_long are all required. A missing key throws
					// JSONException, so neither this push nor the delegate forwarding happens.
					JSONObject jsonObj = new JSONObject(json);
					String title = jsonObj.getString("title");
					String content = jsonObj.getString("content");
					long t = jsonObj.getLong("time_long");
					NFNotification.PushData("LocalNotification" , "ShareText" , title , content , t);
				}break;

				case "ShowSplashStatus":
					// parseBoolean is true only for "true" in any case. Every other value,
					// including null, sets the flag to false.
					ServiceLocator.getAdManager().splashShowing = Boolean.parseBoolean(json);
					break;
				case "checkSubs": {
					//处理订阅
					PayHelper helper = ServiceLocator.getModuleRegistry().getPayHelper();
					if (helper != null) {
						helper.onResumeRefresh();
					}
				}
					break;
				case "AdBlocking":
					// An empty string leaves the flag unchanged instead of resetting it to false.
					if (json.length() > 0) {
						ServiceLocator.getAdManager().adsDisabled = Boolean.parseBoolean(json);
					}
					break;
				case "ShowAutoDialog":
					// Unlike the optional-payload cases, the json here is always parsed, so
					// malformed input aborts the call.
					NFNotification.PushData("LocalNotificationByObj", "ShowAutoDialog", new JSONObject(json));
					break;
				case "GotoAutoPermission":
					NFNotification.PushData("LocalNotificationByObj", "GotoAutoPermission", new JSONObject(json));
					break;
				case "PrivacyPolicy": // 打开隐私条例
					if (ServiceLocator.getConfig() != null) {
						// The URL comes from the config key and is passed to the web view activity
						// as the "url" extra. AppState is marked active first, inside the same
						// UI-thread task. The catch falls back to the ad manager's browser helper.
						String url = ServiceLocator.getConfig().getValue("lib_privacy_policy");
						AdManager adManager = ServiceLocator.getAdManager();
						try {
							adManager.activity.runOnUiThread(() -> { AppState.getInstance().isActive = true; adManager.activity.startActivity(new Intent(adManager.activity, WebviewActivity.class).putExtra("url", url)); });
						} catch (ActivityNotFoundException e) {
							Logger.logDebug("Open WebView  url error");
							adManager.openBrowser(url);
						}
					}
					break;
				case "CMPPolicy": // CMP逻辑
					DefaultAdapter cmpAdapter = ServiceLocator.getModuleRegistry().getAdapter("nf_google_cmp_lib");
					if (cmpAdapter != null) {
						if (json.contains("request")) {
							Activity activity = ServiceLocator.getAdManager().activity;
						}
					}
					break;
			}
			// This runs for every name, recognized or not, so the delegate sees each call that the
			// local cases did not abort.
			if(null != PlatformService.getDelegate()) {
				PlatformService.getDelegate().customMethod(methodName, json);
			}
		}catch (JSONException e) {
			Log.e("nf_common_lib", "customMethod error:" + e.getMessage());
		}
	}

	static public String customMethodByString(String methodName, String json) throws JSONException
	{
		// Names handled here return at once and never reach the delegate. Any other name falls
		// through to the delegate, or yields "" when none is registered. JSON errors propagate to
		// the caller.
		switch (methodName) {
			case "ExitGame": {
				return NFNotification.PushGetObject(methodName, json).toString();
			}
			case "PrivacyPolicy": {
				if (ServiceLocator.getConfig() != null) {
					return ServiceLocator.getConfig().getValue("lib_privacy_policy");
				}
				return "";
			}
			case "CheckPermission": {
				// json must hold a "permission" key. The boolean is returned as the string "true"
				// or "false".
				String permissionName = new JSONObject(json).getString("permission");
				return CheckPermission(permissionName) ? "true" : "false";
			}
			case "GetAppVersion": {
				return getAppVersion();
			}
			case "CheckRomHadAutoStart": {
				return NFNotification.PushGetObject("LocalNotificationByObj", "CheckRomHadAutoStart", json).toString();
			}
			case "GetShareFilePath" : {
				// Returns the root of the activity's app-specific external files directory.
				return ServiceLocator.getAdManager().activity.getExternalFilesDir("").getAbsolutePath();
			}
			case "CMPPolicy": {
				DefaultAdapter cmpAdapter = ServiceLocator.getModuleRegistry().getAdapter("nf_google_cmp_lib");
				return "0";
			}
			case "GetDeviceLevel": {
				// ========================获得ram，cpu综合等级=========================
				int ramLevel = 4;
				Context context = ServiceLocator.getAdManager().activity;
				ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				manager.getMemoryInfo(memoryInfo);
				long totalMemory = memoryInfo.totalMem; // 总内存，单位 Byte
				// Integer division truncates. For example, 3221225472 bytes is 3072 MB, which
				// gives ramLevel 1.
				long ram = totalMemory / (1024 * 1024); // 转为MB
				Logger.logDebug3("nf_common_lib", "DeviceThemis ramMB ", Logger.longToString(ram));
				if (ram <= 2048) {
					ramLevel = 0;
				} else if (ram <= 3072) {
					ramLevel = 1;
				} else if (ram <= 4096) {
					ramLevel = 2;
				} else if (ram <= 6144) {
					ramLevel = 3;
				}

				String cpuName = "";
				// 获取CPU名称
				try (BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
					String line = "", lastLine = "";
					while ((line = bufferedReader.readLine()) != null) {
						lastLine = line;
					}
					if (lastLine.contains("Hardware")) {
						cpuName = lastLine.split(":\\s+", 2)[1];
					} else {
						cpuName = Build.HARDWARE;
					}
				} catch (IOException e) {
					e.printStackTrace();
					cpuName = Build.HARDWARE;
				}
				Logger.logDebug3("nf_common_lib", "DeviceThemis cpuName ", cpuName);

				// ============= 获取CPU最大频率 =============
				int cpuMaxFreq = -1;
				// The peak is the largest cpuinfo_max_freq value over all cores, in kHz. Each file
				// is read into 128 bytes and only its leading digits are parsed. For example,
				// "2841600\n" parses to 2841600. A file with no leading digit throws
				// NumberFormatException and is skipped.
				try {
					// 获取 每一个CPU的最大频率（不同CPU可能会有不同的配置）。
					for (int i = 0; i < CpuUtils.getCoreCount(); i++) {
						final String cpufreqMaxFreqPath = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
						final File maxFreqFile = new File(cpufreqMaxFreqPath);
						if (maxFreqFile.exists() && maxFreqFile.canRead()) {// 存在，可读，可以继续
							byte[] contentBuffer = new byte[128];
							FileInputStream stream = new FileInputStream(maxFreqFile);
							try {
								stream.read(contentBuffer);
								int end = 0;
								while (Character.isDigit(contentBuffer[end])) {// 判断是数字还是字符
									end++;
								}
								String str = new String(contentBuffer, 0, end);
								int freq = Integer.parseInt(str);
								if (freq > cpuMaxFreq) {// 取最大的一个
									cpuMaxFreq = freq;
								}
							} catch (NumberFormatException e) {
								// 无法解析的节点直接跳过
							} finally {
								stream.close();
							}
						}
					}
					// Fallback for when no core file was readable. The first "cpu MHz" field is
					// looked for in the first 1024 bytes of /proc/cpuinfo, matched at the buffer
					// start or just after a newline. j - i == 6 means all seven characters
					// matched.
					if (cpuMaxFreq == -1) { // 这种方法没有得到最大频率
						FileInputStream stream = new FileInputStream("/proc/cpuinfo");
						try {
							byte[] buffer = new byte[1024];
							int ret = stream.read(buffer);
							int maxFreqIndex = -1;
							// 获取最大频率 没有的话 直接-1因为存在得到频率不在 cpu MHz这一栏上的情况。
							search:
							for (int i = 0; i < ret; i++) {
								if (buffer[i] == '\n' || i == 0) {
									if (buffer[i] == '\n')
										i++;
									for (int j = i; j < ret; j++) {
										if (buffer[j] != "cpu MHz".charAt(j - i)) {
											break;
										}
										if (j - i == 6) {// 找到了，解析第一个频率值。
											maxFreqIndex = CpuUtils.parseNumberAt(buffer, j);
											break search;
										}
									}
								}
							}

							// MHz 转为 KHz 后取较大的频率。
							maxFreqIndex *= 1000;
							if (maxFreqIndex > cpuMaxFreq) {
								cpuMaxFreq = maxFreqIndex;// 最大频率
							}
						} catch (IOException e) {
							cpuMaxFreq = -1;
						} catch (NumberFormatException e2) {
							cpuMaxFreq = -1;
						} finally { // 一定能执行。
							stream.close();
						}
					}
				} catch (IOException e) {
					cpuMaxFreq = -1;
				}

				// Integer division makes a failed read of -1 kHz into 0 MHz, which falls into cpu
				// level 0.
				int freqMHz = cpuMaxFreq / 1000;
				Logger.logDebug3("nf_common_lib", "DeviceThemis freqMHz ", Logger.intToString(freqMHz));
				int cpuNum = CpuUtils.getCoreCount();
				Logger.logDebug3("nf_common_lib", "DeviceThemis numCores ", Logger.intToString(cpuNum));
				int cpulevel;
				// Fewer than 8 cores gives level 0 whatever the frequency. For example, 8 cores at
				// 2841 MHz give level 3, and 8 cores at 1800 MHz give level 1.
				if (freqMHz <= 1600 || cpuNum < 8) {
					cpulevel = 0;
				} else if (freqMHz <= 2000) {
					cpulevel = 1;
				} else if (freqMHz <= 2500) {
					cpulevel = 2;
				} else {
					cpulevel = 3;
				}

				int mLevel;

				// Level 0 in either RAM or CPU makes the overall level 0. RAM levels 1 and 2 cap
				// the overall level at 1. For RAM levels 3 and 4, a CPU level above 1 gives 2. For
				// example, RAM level 4 with CPU level 3 gives 2, and RAM level 2 with CPU level 3
				// gives 1.
				if (ramLevel == 0 || cpulevel == 0) { // 综合评定，一项低级就判定为低级
					mLevel = 0;
				} else if (ramLevel == 1 || ramLevel == 2) {
					if (cpulevel >= 1) {
						mLevel = 1;
					} else {
						mLevel = -1;
					}
				} else {
					if (cpulevel > 1) { // Ram 等级为高级或者超高级，系统采纳 Cpu 的评判等级
						mLevel = 2;
					} else {
						mLevel = 1;
					}

				}

				// This block only logs the chosen level; it does not change the result.
				if (mLevel != 0) {
					if (mLevel != 1) {
						if (mLevel == 2) {
							Logger.logDebugTagged("nf_common_lib", "DeviceThemis DeviceThemis.DEVICE_LEVEL_HIGH");
						}
					} else {
						Logger.logDebugTagged("nf_common_lib", "DeviceThemis DeviceThemis.DEVICE_LEVEL_MID");
					}
				} else {
					Logger.logDebugTagged("nf_common_lib", "DeviceThemis DeviceThemis.DEVICE_LEVEL_LOW");
				}
				// The level is returned as a decimal string such as "0", "1" or "2".
				return "" + mLevel;
			}
		}
		if (null != PlatformService.getDelegate()) {
			return PlatformService.getDelegate().customMethodByString(methodName, json);
		}
		return "";
	}

	public static String getChannel()
	{
		return AppInfo.getUmengChannel();
	}

	public static String getAppVersion()
	{
		return AppInfo.getVersionName();
	}

	public static boolean isIphoneX()
	{
		return DeviceUtils.isIphoneX(ServiceLocator.getAdManager().activity);
	}

	public static boolean IsPad()
	{
		Context context = ServiceLocator.getAdManager().activity;
		// Without an activity the device is reported as not a pad.
		if (context == null)
		{
			return false;
		}
		// A large or xlarge screen layout alone makes it a pad. Otherwise the physical diagonal in
		// inches must be at least 7. For example, 1080x2400 pixels at 400 dpi gives sqrt(2.7² +
		// 6.0²) ≈ 6.58, which is not a pad.
		boolean isTablet = (context.getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		double x = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2);
		double y = Math.pow(displayMetrics.heightPixels/displayMetrics.ydpi, 2);
		double screenInches = Math.sqrt(x + y);
		if (isTablet) {
			return true;
		}
		return screenInches >= 7;
	}

	public static void UnitySendMessage(String object, String method, String text)
	{
		if(null != PlatformService.getDelegate()) {
			PlatformService.getDelegate().UnitySendMessage(object, method, text);
		}
	}

    public static void logException(Throwable exception)
    {
    	// Same channel and action as the LogException case in customMethod, but it passes the
    	// caller's own Throwable.
    	NFNotification.PushData("Firebase_Data_Log" , "LogException" , exception);
    }

	public static void onEventCount(String event, String jsonString) throws JSONException {
		NFBundle bundle = NFBundle.obtain();

		boolean shushuEnable = false;
		JSONObject data = null;
		// Each key's value is read as a string. A key containing "ShuShu" whose value contains
		// "true" is left out of the bundle and turns on the extra push below. Such a key with any
		// other value is copied like the rest. An empty string leaves data null, and that null is
		// what the JSON channel receives.
		if (!jsonString.isEmpty()) {
			data = new JSONObject(jsonString);
			Iterator<String> it = data.keys();
			while (it.hasNext()) {
				String key = it.next();
				String value = data.getString(key);
				if (key.contains("ShuShu") && value.contains("true")) {
					shushuEnable = true;
				} else {
					bundle.putString(key, value);
				}
			}
		}
		if (ServiceLocator.getAnalytics() != null) {
			ServiceLocator.getAnalytics().onEvent2(event, bundle);
		}

		// The same bundle is pushed to several channels in turn. recycle runs last because every
		// call above it, including the delegate's, still uses the bundle.
		NFNotification.PushData("GameAnalytics" , "LogEvent_NFBundle" , event, bundle);
		NFNotification.PushData("Appsflyer_customMethod" , "LogEvent_NFBundle" , event, bundle);
		NFNotification.PushData("Appsflyer_OnEvent" , "LogEvent_NFBundle" , event, bundle);
		NFNotification.PushData("TalkingData_OnEvent" , "LogEvent_NFBundle" , event, bundle);
		NFNotification.PushData("BytePlusEvent" , "LogEvent_JSON" , event, data);
		if (shushuEnable) {
			NFNotification.PushData("ShuShuOnEvent", "LogEvent_NFBundle" , event, bundle);
		}

		// A "level_end" event also records one GameEnd tick.
		if(event.equals("level_end")){
			ServiceLocator.getAnalyticsTracker().onEventTick("GameEnd", 1, 0, 0d);
		}

		if (null != PlatformService.getDelegate()) {
			PlatformService.getDelegate().onEventCount(event, bundle);
		}

		bundle.recycle();
	}

	public static void onEventUserProperty(String name, String value) {
		if (ServiceLocator.getAnalytics() != null) {
			ServiceLocator.getAnalytics().onStringEvent(name, value);
		}
		// The name and value are pushed on every call, even when no analytics object is
		// registered.
		NFNotification.PushData("BytePlusEvent" , "UserProperty" ,name,value);
	}

	public static void showAd(int type, String id) {
		// The delegate takes over only when it exists and IsShowAdCustomize is set; otherwise the
		// ad handler shows the ad.
		if (PlatformService.getDelegate() != null && PlatformService.getDelegate().IsShowAdCustomize) {
			PlatformService.getDelegate().showAD(type, id);
		} else {
			ServiceLocator.getAdHandler().showAd(type, id);
		}
	}

	public static void closeAd(int type) {
		ServiceLocator.getAdHandler().closeAd(type);
	}

	public static boolean checkAd(int type, String id) {
		return ServiceLocator.getAdHandler().checkAd(type, id);
	}

	public static void onLoadAd(int type, String id) {
		ServiceLocator.getAdHandler().onLoadAd(type, id);
	}

	public static void OnLoadConfigAd(String param)
	{
	}

	public static void ShowConfigAd(String param)
	{
		ServiceLocator.getAdHandler().ShowConfigAd(param);
	}

	public static boolean CheckConfigAd(String param)
	{
		return ServiceLocator.getAdHandler().CheckConfigAd(param);
	}

	public static void CloseConfigAd(String param)
	{
		ServiceLocator.getAdHandler().CloseConfigAd(param);
	}

	public static void toPay(int price, int type) {
		PayHelper helper = ServiceLocator.getModuleRegistry().getPayHelper();
		if (helper != null) {
			// With payMode 1, type 1 buys a subscription and type 2 a product, and any other type
			// buys nothing. Any other payMode calls purchase whatever the type.
			if (helper.payMode == 1) {
				if (type == 1) {
					helper.purchaseSubscription(price);
				} else if (type == 2) {
					helper.purchaseProduct(price);
				}
			} else {
				helper.purchase(price);
			}
		}
		// The delegate is told of the payment independently of the helper, even when no helper is
		// registered.
		if(null != PlatformService.getDelegate()) {
			PlatformService.getDelegate().toPay(price, type);
		}
	}

	/*自定义*/
	public static void showAd(int type, String id , int platform, int opType){
		// Same routing rule as the two-argument showAd, with platform and opType passed through.
		if (PlatformService.getDelegate() != null && PlatformService.getDelegate().IsShowAdCustomize) {
			PlatformService.getDelegate().showAD(type, id , platform , opType);
		} else {
			ServiceLocator.getAdHandler().showAd(type, id , platform , opType);
		}
	}

	/*自定义*/
	public static void customMethod(String object, String method, String text)
	{
		// Unlike the two-argument customMethod, this goes either to the delegate or to the
		// notification channel, never both.
		if(null != PlatformService.getDelegate()) {
			PlatformService.getDelegate().customMethod(object, method, text);
		} else {
			NFNotification.PushData(object, method, text);
		}
	}

	/*自定义*/
	public static String customMethodByString(String object, String method, String text)
	{
		// Returns the delegate's answer when one is registered, otherwise the string result of the
		// notification channel.
		if(null != PlatformService.getDelegate()) {
			return PlatformService.getDelegate().customMethodByString(object, method, text);
		}else {
			return NFNotification.PushGetString(object, method, text);
		}
	}
}
