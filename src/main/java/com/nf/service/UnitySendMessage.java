/*
 * Forwards ad reward, foreground, login and permission events to Unity's "Platform" object,
 * calling a method of the same name with a string. The reward is first turned into JSON with
 * fastjson and logged.
 */
package com.nf.service;

import app.common.Logger;

import com.nf.ad.AdInfo;
import com.unity3d.player.UnityPlayer;

import com.alibaba.fastjson.JSON;

public class UnitySendMessage {

    public static void OnVideoAdReward(AdInfo data) {
        String ad_data = JSON.toJSONString(data);
        Logger.logDebug3("nf_common_unity_lib","OnVideoAdReward", ad_data);
        UnityPlayer.UnitySendMessage("Platform", "OnVideoAdReward", ad_data);
    }

    public static void EnterForeground(String data) {
        UnityPlayer.UnitySendMessage("Platform", "EnterForeground", data);
    }
    public static void LoginData(String data) {
        UnityPlayer.UnitySendMessage("Platform", "LoginData", data);
    }
    public static void PermissionsFinish(String data) {
        UnityPlayer.UnitySendMessage("Platform", "PermissionsFinish", data);
    }
}
