/*
 * Static entry points that give game code access to ads, the sales channel, sharing, vibration,
 * notch detection and a few platform actions. Each call goes to one of three places: the ad module
 * from ServiceLocator, the activity stored by init, or back to Unity through UnitySendMessage.
 * init must run before any method that uses appActivity, because those methods dereference it
 * without a null check.
 */
package com.nf.service;

import app.common.DeviceUtils;
import app.common.AppInfo;
import app.common.VibrationHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import core.ServiceLocator;

import com.nf.ad.AdBase;
import com.nf.notification.NFNotification;
import com.nf.util.NFBundle;
import com.unity3d.player.UnityPlayer;

import app.launcher.MainUnityActivity;

import platform.PlatformService;

import permission.PermissionHelper;

public class JniService extends PlatformService {
    @SuppressLint("StaticFieldLeak")
    private static final JniService instance = new JniService();
    /**
     * Set by init and null until then; shared by every static method that needs a Context or
     * Activity.
     */
    private static MainUnityActivity appActivity;

    public static boolean isDebug;

    public static void init(MainUnityActivity activity) {
        // Registers the shared instance with the activity first, then keeps the activity for the
        // static helpers.
        instance.setDelegate(instance, activity);
        appActivity = activity;
    }

    public static String GetDeviceIdAS() {
        return "";
    }

    // 检查广告是否加载
    public static boolean checkAd(int place, String placeId) {
        // The ad module can be absent, so this reports false instead of throwing.
        AdBase ad = ServiceLocator.getModuleRegistry().getAdBase();
        return ad != null && ad.checkAD(place, placeId);
    }

    // 展示广告
    public static void showAd(int mType, String placeId, int mPlaceId, int mValue) {
        AdBase ad = ServiceLocator.getModuleRegistry().getAdBase();
        // Does nothing when no ad module is registered; only mType and placeId reach the ad
        // module.
        if (ad != null) ad.showAd(mType, placeId);
    }

    // 加载广告资源
    public static void onLoadAd(int place, String placeId) {
        AdBase ad = ServiceLocator.getModuleRegistry().getAdBase();
        if (ad != null) ad.onLoadAD(place, placeId);
    }

    // 关闭广告
    public static void closeAd(int place) {
        AdBase ad = ServiceLocator.getModuleRegistry().getAdBase();
        if (ad != null) ad.closeAd(place);
    }

    /*******************Third Party SDK Integration (Call & Implement)***********************/

    // 获得渠道名
    public static String getChannel() {
        return AppInfo.getUmengChannel();
    }

    // 初始化SDK方法
    public static void initSdk(int LoginID) {
        appActivity.initSdk();
    }

    // 登录
    public static void onLogin(int LoginID) {
    }

    // 是游客
    public static boolean isVisitor() {
        return true;
    }

    public static void buylyCatchException(String productID) {
    }

    // 发送玩家登录数据给 Unity
    public static void pushUserData(String data) {
        // The empty-string concatenation turns a null payload into the text "null" instead of
        // passing null.
        UnityPlayer.UnitySendMessage("SDK", "UserLoginData", "" + data);
    }

    public static void setUserLevelAndroid(int lev) {
    }

    // 下载Apk地址
    public static void downloadApp(String url) {
    }

    // add qq qun
    public static boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // Builds a QQ deep link whose last query value is the group key.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // If no installed app handles this link, startActivity throws; the catch turns that
            // into false.
            appActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    public static void toShare(String title, String desc, String filePath) {
        String appMarket;
        Context c = appActivity;
        // The store link is appended to the description, so desc "Play now" is sent as "Play now "
        // followed by the link.
        appMarket = "https://play.google.com/store/apps/details?id=com.example.game";
        Intent it = new Intent();
        it.setAction(Intent.ACTION_SEND);
        it.setType("text/plain");
        it.putExtra(Intent.EXTRA_SUBJECT, title); // 选择分享的主题
        it.putExtra(Intent.EXTRA_TEXT, desc + " " + appMarket);
        it.putExtra(Intent.EXTRA_STREAM, "");

        // The chooser lets the user pick the target app, and it is started from the stored
        // activity.
        c.startActivity(Intent.createChooser(it, "Share"));
    }

    public static void vibrate(int time) {
        VibrationHelper.vibrate(appActivity, time);
    }

    public static void PaymentReturnData(String msg) {
        UnityPlayer.UnitySendMessage("Platform", "PaymentReturnData", msg);
    }

    public static boolean isIphoneX() {
        // Reports whether the device screen has a notch, as decided by DeviceUtils.
        return DeviceUtils.hasNotch(appActivity);
    }

    public static void hideLogo() {
    }

    public static void exitGame(int LoginID){

    }
    @Override
    public void onEventCount(String mSDKTag, NFBundle data) {

    }

    @Override
    public String getLeaderBoardId(int type) {
        return "";
    }

    @Override
    public void customMethod(String methodName, String methodValue) {
        // Unknown method names fall through and do nothing; methodValue is read only by the
        // clipboard case.
        switch (methodName) {
            case "Login":
                NFNotification.Push("GPGames_customMethod", "Login");
                break;
            case "GetPermission":
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // 99000 is the request code that the permission result will carry back to the
                // activity.
                PermissionHelper.requestPermissions(appActivity, 99000, permissions);
                break;
            case "CopyTextToClipboard":
                appActivity.copyTextToClipboard(methodValue);
                break;
        }
    }
}
