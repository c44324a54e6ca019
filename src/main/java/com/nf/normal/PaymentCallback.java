package com.nf.normal;

import app.common.Logger;

import locator.ServiceLocator;

import com.nf.pay.NFPayData;
import com.nf.pay.NFPayList;
import com.unity3d.player.UnityPlayer;

import json.JsonUtils;

/**
 * Forwards payment data to the Unity "Platform" object as JSON. Each call is also debug-logged
 * under the common Unity tag.
 */
public final class PaymentCallback extends ServiceLocator {

    @Override
    public final void onPaymentDataList(NFPayList payListData) {
        String result = JsonUtils.toJson(payListData);
        Logger.logDebug3("nf_common_unity_lib", "PaymentDataList", result);
        UnityPlayer.UnitySendMessage("Platform", "PaymentDataList", result);
    }

    @Override
    public final void onPaymentReturnData(NFPayData payData) {
        String result = JsonUtils.toJson(payData);
        Logger.logDebug3("nf_common_unity_lib", "PaymentReturnData", result);
        UnityPlayer.UnitySendMessage("Platform", "PaymentReturnData", result);
    }
}
