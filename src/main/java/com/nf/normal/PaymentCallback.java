/*
 * Forwards billing results to Unity: each callback serializes its payload with fastjson, logs it
 * under the nf_common_unity_lib tag and sends it to the "Platform" object, queried product lists
 * as PaymentDataList and purchase results as PaymentReturnData.
 */
package com.nf.normal;

import app.common.Logger;

import com.nf.pay.NFPayData;
import com.nf.pay.PaymentListener;
import com.nf.pay.NFPayList;
import com.unity3d.player.UnityPlayer;

import com.alibaba.fastjson.JSON;

public final class PaymentCallback extends PaymentListener {

    @Override
    public final void onPayListQueried(NFPayList payListData) {
        String result = JSON.toJSONString(payListData);
        Logger.logDebug3("nf_common_unity_lib", "PaymentDataList", result);
        UnityPlayer.UnitySendMessage("Platform", "PaymentDataList", result);
    }

    @Override
    public final void onPayResult(NFPayData payData) {
        String result = JSON.toJSONString(payData);
        Logger.logDebug3("nf_common_unity_lib", "PaymentReturnData", result);
        UnityPlayer.UnitySendMessage("Platform", "PaymentReturnData", result);
    }
}
