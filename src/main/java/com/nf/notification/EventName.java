/*
 * Lists the channel names used as NFNotification keys; senders and subscribers match on the string
 * value, not on the constant's name. SOURCE retention keeps the annotation out of class files, so
 * marking a parameter with @EventName documents it without any runtime check.
 */
package com.nf.notification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EventName {
    /**
     * Constants are implicitly public static final Strings, as in any annotation type.
     */
    String HPAnalytics = "HPAnalytics";
    String HPMutual = "HPMutual";
    String TalkingData_OnEvent = "TalkingData_OnEvent";
    String TalkingData_customMethod = "TalkingData_customMethod";
    String Event_Ad = "Event_Ad";
    String Ohayoo = "Ohayoo";
    String Ohayoo_Login = "Ohayoo_Login";
    String Adjust_Event = "Adjust_Event";
    String Adjust_Get_Event = "Adjust_Get_Event";
    String BytePlusEvent = "BytePlusEvent";
    String ActivityBase = "ActivityBase";
    String Appsflyer_OnEvent = "Appsflyer_OnEvent";
    String Appsflyer_customMethod = "Appsflyer_customMethod";
    String Appsflyer_customMethod1 = "Appsflyer_customMethod1";
    String Appsflyer_customMethodByString = "Appsflyer_customMethodByString";
    String Umeng_Event = "Umeng_Event";
    String Firebase_cloud_messaging = "Firebase_cloud_messaging";
    String Firebase_GetData = "Firebase_GetData";
    String Facebook_Get = "Facebook_Get";
    String Facebook_Share = "Facebook_Share";
    String Facebook_Login = "Facebook_Login";
    String Facebook_Logger = "Facebook_Logger";
    /**
     * The value differs from the constant name: subscribers register under "SingularEvent".
     */
    String Singular = "SingularEvent";
    String LocalNotification = "LocalNotification";
    String LocalNotificationByObj = "LocalNotificationByObj";
    String Applovin_customMethod = "Applovin_customMethod";
    String Applovin_customMethodByString = "Applovin_customMethodByString";
    String Firebase_onEvent = "Firebase_onEvent";
    String GooglePay = "GooglePay";
    /**
     * Deprecated alias with the same value as GooglePlayCore, so both reach one handler.
     */
    @Deprecated
    String GooglePlayCore_customMethod = "GooglePlayCore_customMethod";
    String GooglePlayCore = "GooglePlayCore_customMethod";
    String GooglePlayInstallReferrer_customMethod = "GooglePlayInstallReferrer_customMethod";
    /**
     * Like several constants below, its value differs from its name, so search by value when
     * tracing a channel.
     */
    String Bugly_Catch_Exception = "postCatchedException";
    String Bugly_Log_Error = "Bugly_Log_Error";
    String Bugly_initData = "Bugly_initData";
    String GPGames = "GPGames_customMethod";
    /**
     * Channel for exception reports: AppActivity and NFNotification push "LogException" payloads
     * here, and AppActivity subscribes FBCrashlytics to it.
     */
    String FB_DATA_LOG = "Firebase_Data_Log";
    String EmoSdk_customMethod = "EmoSdk_customMethod";
    String EmoSdk_customMethodByString = "EmoSdk_customMethodByString";
    String OkSpin_customMethod = "OkSpin_customMethod";
    String OkSpin_customMethodByString = "OkSpin_customMethodByString";
    // 数数
    String ShuShuEvent = "ShuShuOnEvent";
    String Xuanhu_onEvent = "Xuanhu_onEvent";
    String Xuanhu_onIgnoreUpgradeUserEvent = "Xuanhu_onIgnoreUpgradeUserEvent";
    // Modooplay
    String Modooplay_antiaddiction_customMethod = "Modooplay_antiaddiction_customMethod";
    String Modooplay_antiaddiction_customMethodByString = "Modooplay_antiaddiction_customMethodByString";
    String Modooplay_customMethod = "Modooplay_customMethod";
    String Modooplay_customMethodByString = "Modooplay_customMethodByString";
    String Modooplay_taurusxad_customMethod = "Modooplay_taurusxad_customMethod";
    String Modooplay_taurusxad_customMethodByString = "Modooplay_taurusxad_customMethodByString";
    String Modooplay_udesk_customMethod = "Modooplay_udesk_customMethod";
    String Modooplay_udesk_customMethodByString = "Modooplay_udesk_customMethodByString";
    String Modooplay_fraudHelp_initSdk = "Modooplay_fraudHelp_initSdk";
    // KochavaTracker_customMethod
    String KochavaTracker_customMethod = "KochavaTracker_customMethod";
    String CarOpen = "CarOpen";
    /**
     * AppActivity pushes to this channel with permission results for request code 99004.
     */
    String NFLocation = "NFLocation";
    // TikTok
    String TikTok = "TikTok";
    // GameAnalytics
    String GameAnalytics = "GameAnalytics";
    // StarFavor
    String StarFavorSplash = "StarFavorSplash";
}
