/*
 * Handles the result of a purchase query for one product type, given at construction as "inapp" or
 * "subs". When the response code is 0, it walks every purchase and logs its state. For a purchased
 * item with pay data, it marks the data bought and reports it to Unity when a listener is set,
 * then consumes or acknowledges the item by type. For subscriptions it also caches the list, and
 * it clears subsQueried whatever the code, so the flag is reset even after a failed query.
 */
package pay.billing;

import app.common.Logger;

import core.ServiceLocator;

import com.android.billingclient.api.Purchase;
import com.nf.pay.GooglePayService;
import com.nf.pay.NFPayData;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.Objects;

import com.alibaba.fastjson.JSON;

import y2.k_2;

public final class PurchaseQueryListener implements k_2 {
    public final Object owner;
    /**
     * Compared with equals, so a null value throws NullPointerException at the end of every call.
     * Types other than inapp and subs skip both consumption and acknowledgment.
     */
    public final Object productType;

    @Override
    public final void a(com.android.billingclient.api.c_2 billingResult, List purchases) {
        GooglePayService service = (GooglePayService) this.owner;
        String queryType = (String) this.productType;
        Objects.requireNonNull(service);
        // Any nonzero response code skips the loop and the subscription caching; only the flag
        // reset below still runs.
        if (billingResult.a == 0) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                String id = ServiceLocator.getProductId(purchase);
                // The log maps states as 1 purchased, 2 pending and 0 unspecified, and logs any
                // other value as unknown.
                int state = purchase.b();
                Logger.logDebug8("nf_google_pay_lib", "检测订单(",
                                   queryType, "):商品id:", id, "(订单状态:",
                                   1 == state ? "PURCHASED" : (
                                           2 == state ? "PENDING" : (
                                                   state == 0 ? "UNSPECIFIED_STATE"
                                                              : "未知状态")), ")");
                // Becomes true only for a purchased item whose pay data has mType 1. Otherwise it
                // stays false, which sends inapp purchases to acknowledgment instead of
                // consumption.
                boolean isConsumable;
                if (purchase.b() == 1) {
                    String purchasedId = ServiceLocator.getProductId(purchase);
                    NFPayData payData = service.getPayData(purchasedId);
                    if (payData != null) {
                        // Changes the stored pay data in place, so the JSON sent below and later
                        // lookups see status 1 and the purchase time.
                        payData.mStatus = 1;
                        payData.mPurchaseTime = purchase.c();
                        isConsumable = payData.mType == 1;
                        String consumableText = isConsumable ? "是" : "否";
                        if (Logger.debugEnabled) {
                            Logger.logDebug5("nf_google_pay_lib", "检测订单详情:", purchase.toString(),
                                             "是否是消耗品:", consumableText);
                        } else {
                            Logger.logDebug5("nf_google_pay_lib", "已购买商品:", purchasedId,
                                             "是否是消耗品:", consumableText);
                        }

                        // The listener is only checked for null; the data goes to Unity's Platform
                        // object through UnitySendMessage, not through the listener.
                        if (service.listener != null) {
                            String json = JSON.toJSONString(payData);
                            Logger.logDebug3("nf_common_unity_lib", "RecheckReturnData", json);
                            UnityPlayer.UnitySendMessage("Platform", "RecheckReturnData", json);
                        }
                    } else {
                        Logger.logDebug3("nf_google_pay_lib", "未找到:", purchasedId);
                        isConsumable = false;
                    }
                } else {
                    Logger.logDebugTagged("nf_google_pay_lib", "暂未支付:");
                    isConsumable = false;
                }

                // Reads the state again instead of reusing it. Examples: an inapp purchased item
                // with mType 1 is consumed. An inapp item with mType 0 or no pay data is
                // acknowledged when autoAcknowledge is on and e() is false. A subscription is
                // never consumed, only acknowledged under that same condition.
                if (purchase.b() == 1) {
                    if (queryType.equals("inapp")) {
                        if (isConsumable) {
                            service.consumePurchase(purchase.d());
                        } else if (service.autoAcknowledge && !purchase.e()) {
                            service.acknowledgePurchase(purchase.d());
                        }
                    } else if (queryType.equals("subs")) {
                        if (service.autoAcknowledge && !purchase.e()) {
                            service.acknowledgePurchase(purchase.d());
                        }
                    }
                } else {
                    Logger.logDebug3("nf_google_pay_lib", "未支付的订单:",
                                     ServiceLocator.getProductId(purchase));
                }
            }

            if (queryType.equals("subs")) {
                // Caches the whole list as received, pending entries included.
                service.subscriptions = purchases;
                Logger.logDebugTagged("nf_google_pay_lib", "缓存订阅订单信息");
            }
        }

        if (queryType.equals("subs")) {
            service.subsQueried = false;
        }
    }

    public PurchaseQueryListener(Object owner, Object productType) {
        this.owner = owner;
        this.productType = productType;
    }
}
