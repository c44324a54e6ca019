/*
 * Wraps a billing client for in-app products and subscriptions: Init reads the "Pay" config into
 * NFPayData records indexed both by config id and by product id, then connectBilling builds the
 * client and startConnection opens it. Once setup succeeds, product and subscription details are
 * queried and existing purchases are reported. purchase launches a flow by product id; results
 * come back through the purchase-update callback, which notifies the PaymentListener, records
 * analytics and then consumes or acknowledges each completed purchase. Disconnects schedule
 * reconnect messages handled in myHandleMessage, and the flags connecting, subsQueried,
 * delayForeground and pendingProductId carry state between these callbacks.
 */
package com.nf.pay;

import app.common.BundlePool;
import app.common.Logger;
import app.common.TextUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import billingcore.AcknowledgeCallback;
import billingcore.AcknowledgeRequest;
import billingcore.AcknowledgeTask;
import billingcore.AcknowledgeTimeoutTask;
import billingcore.BillingLogger;
import billingcore.BillingTask;
import billingcore.ConnectionCallback;
import billingcore.ConsumeCallback;
import billingcore.ConsumeTimeoutTask;
import billingcore.PurchaseUpdateCallback;
import billingcore.QueryTimeoutTask;

import billinglog.LogEntryFactory;

import core.ServiceLocator;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.nf.notification.NFNotification;
import com.nf.util.NFBundle;

import java.util.HashMap;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import pay.billing.ProductQueryTask;
import pay.billing.PurchaseLaunchTask;
import pay.billing.PurchaseQueryListener;

import app.platform.AdManager;
import billing.PayHelper;
import shared.ConsumeRequest;

public class GooglePayService extends PayHelper {
    public a_2 billingClient;
    public JSONObject payConfig;
    /**
     * Keyed by the config key string (the pay id as text); it holds the same NFPayData instances
     * as payDataByProductId, so a status written through one map is seen through the other.
     */
    public HashMap payDataById;
    /**
     * Keyed by product id; when two config entries share a product id, the entry iterated last
     * replaces the earlier one.
     */
    public HashMap payDataByProductId;
    public HashMap skuDetailsById;
    public HashMap productDetailsById;
    public PaymentListener listener;
    /**
     * True while a connection attempt is in flight; startConnection skips a new attempt until a
     * setup or disconnect callback clears it.
     */
    public boolean connecting;
    /**
     * Read and then cleared by onPurchaseFailed to choose which record a failure is reported on;
     * empty means a blank record is reported.
     */
    public String pendingProductId;
    /**
     * When true, the next purchase update schedules message 6603 and clears the flag, so it fires
     * once per setting.
     */
    public boolean delayForeground;
    /**
     * Reconnect attempts since the last finished setup; onDisconnected keeps scheduling retries
     * while retryCount <= maxRetries.
     */
    public int retryCount;
    public int maxRetries;
    /**
     * Cached subscription purchases read by reportSubscriptions; null means nothing is cached yet.
     */
    public List<Purchase> subscriptions;
    public boolean subsQueried;
    @SuppressLint("StaticFieldLeak")
    public static GooglePayService instance;
    public boolean autoAcknowledge;

    /**
     * Creates the singleton on the first call and registers it under "nf_google_pay_lib"; later
     * calls return the same object without registering again.
     */
    public static GooglePayService getInstance() {
        if (instance == null) {
            instance = new GooglePayService();
            ServiceLocator.getModuleRegistry().register("nf_google_pay_lib", instance);
        }
        return instance;
    }

    public GooglePayService() {
        this.autoAcknowledge = true;
        this.payDataById = new HashMap();
        this.payDataByProductId = new HashMap();
        this.skuDetailsById = new HashMap();
        this.productDetailsById = new HashMap();
        this.pendingProductId = "";
        this.delayForeground = false;
        this.retryCount = 0;
        this.maxRetries = 6;
        this.subscriptions = null;
        LogVersionName("nf_google_pay_lib", "com.nf.pay.BuildConfig");
    }

    @Override
    public final void Init(Activity activity) {
        // The activity is stored first because connectBilling needs it to build the client and
        // throws when it is null.
        mActivity = activity;
        if (ServiceLocator.getConfig().config != null) {
            payConfig = ServiceLocator.getConfig().config.getJSONObject("Pay");
            // Both indexes are cleared so a repeated Init drops entries that were removed from the
            // config.
            payDataById.clear();
            payDataByProductId.clear();
            if (payConfig != null) {
                for (String payId : payConfig.keySet()) {
                    JSONObject purchaseObject = payConfig.getJSONObject(payId);
                    if (Logger.debugEnabled) {
                        Logger.logDebug3("nf_google_pay_lib", "SKU配置：", purchaseObject.toJSONString());
                    }

                    NFPayData payData = new NFPayData();
                    // Config keys must be integers; a non-numeric key throws NumberFormatException
                    // and stops Init before any connection starts.
                    payData.mPayId = Integer.parseInt(payId);
                    int mType = purchaseObject.getIntValue("Type");
                    payData.mType = mType;
                    // Type 1 or 3 maps to pay type 1, treated as "inapp" in the purchase callback;
                    // any other Type maps to 2, treated as "subs". Example: Type 3 gives "inapp",
                    // but since mType is not 1 the purchase is acknowledged rather than consumed.
                    payData.mPayType = (mType == 1 || mType == 3) ? 1 : 2;
                    payData.mProductId = purchaseObject.getString("Value");

                    payDataById.put(payId, payData);
                    payDataByProductId.put(payData.mProductId, payData);
                }
                // connecting is reset so startConnection is not blocked by a stale flag from an
                // earlier attempt.
                connecting = false;
                connectBilling();
            } else {
                Log.e("nf_google_pay_lib", "mPayObject Parse error");
                throw new RuntimeException("Pay config Parse error!");
            }
        } else {
            Log.e("nf_google_pay_lib", "mPayObject is null");
            throw new RuntimeException("Pay config is null!");
        }
    }

    @Override
    public final void purchase(int payId) {
        if (mActivity != null) {
            String productId = "";
            String idStr = "" + payId;
            // The pay id is looked up as its decimal string, matching how Init keyed the map;
            // purchase(101) reads key "101".
            if (payDataById.containsKey(idStr)) {
                NFPayData data = (NFPayData) payDataById.get(idStr);
                if (data != null) {
                    productId = data.mProductId;
                }
            }
            if (!TextUtil.isNullOrEmpty(productId)) {
                // The launch task runs on the UI thread; an unknown pay id or an empty product id
                // only logs an error and no result reaches the listener.
                mActivity.runOnUiThread(new PurchaseLaunchTask(this, productId, 9));
            } else {
                Log.e("nf_google_pay_lib", "productId is null, payId:" + idStr + productId);
            }
        } else {
            Log.e("nf_google_pay_lib", "purchaseInApp googleBillingService is null or mActivity is null");
        }
    }

    /**
     * Returns null for product ids absent from the config, which callers treat as an unknown
     * product.
     */
    public final NFPayData getPayData(String productId) {
        return payDataByProductId.containsKey(productId) ? (NFPayData) payDataByProductId.get(productId) : null;
    }

    public final void acknowledgePurchase(final String purchaseToken) {
        a_2 client = this.billingClient;
        // Without a client the call returns silently, before the token is even checked.
        if (client == null)
            return;
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgeRequest params = new AcknowledgeRequest();
        params.purchaseToken = purchaseToken;
        AcknowledgeCallback listener = new AcknowledgeCallback() {
            @Override
            public final void onAcknowledged(@NonNull com.android.billingclient.api.c_2 billingResult) {
                if (billingResult.a == 0) {
                    Logger.logDebugTagged("nf_google_pay_lib", ("确认购买商品成功"));
                } else {
                    logBillingError(5, billingResult);
                }
            }
        };

        // Every failing branch below reports through the listener at once, so the failure is
        // logged by logBillingError with tag 5: client.V() false, an empty token (a non-null ""
        // passes the null check above), client.n false, or a null return from client.c0.
        if (!client.V()) {
            BillingLogger logger = client.f;
            com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.l;
            logger.log(LogEntryFactory.create(2, 3, result));
            listener.onAcknowledged(result);
        } else if (TextUtils.isEmpty(params.purchaseToken)) {
            zzb.zzj("BillingClient", "Please provide a valid purchase token.");
            BillingLogger logger = client.f;
            com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.i;
            logger.log(LogEntryFactory.create(26, 3, result));
            listener.onAcknowledged(result);
        } else if (!client.n) {
            BillingLogger logger = client.f;
            com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.b;
            logger.log(LogEntryFactory.create(27, 3, result));
            listener.onAcknowledged(result);
        } else if (client.c0(new AcknowledgeTask(client, params, listener), 30000L, new AcknowledgeTimeoutTask(client, listener, 0), client.Y()) == null) {
            com.android.billingclient.api.c_2 a0 = client.a0();
            client.f.log(LogEntryFactory.create(25, 3, a0));
            listener.onAcknowledged(a0);
        }
    }

    /**
     * subsQueried stops a second subscription query from starting while one is unanswered; if the
     * flag is already true, subs stays null and the call logs -1.
     */
    public final void reportSubscriptions() {
        List<Purchase> subs = null;
        if (!subsQueried) {
            subsQueried = true;
            if (subscriptions == null) {
                Logger.logDebugTagged("nf_google_pay_lib", "没有订阅缓存，去查询订阅订单信息");
                // subs is read from the cache right after this call returns, so it reflects the
                // cache at that moment.
                queryPurchases("subs");
            }
            subs = subscriptions;
            // Answered from the cache: no query is in flight, so later checks may run again.
            subsQueried = subscriptions == null;
        }
        NFPayList payList = new NFPayList();
        payList.mType = 2;
        // Example: the cache holds two purchases and one productId is in the config, so the list
        // gets one record with status 1. The listener runs whenever at least one purchase exists,
        // even if none matched; null or empty results are only logged.
        if (subs == null) {
            Logger.logDebugTagged("nf_google_pay_lib", "有效订阅数:-1(查询失败)");
        } else if (subs.size() == 0) {
            Logger.logDebugTagged("nf_google_pay_lib", "有效订阅数:0(无有效订阅)");
        } else {
            Logger.logDebug4("nf_google_pay_lib", "有效订阅数:", Logger.intToString(subs.size()), "(具备有效订阅)");
            for (int i = 0; i < subs.size(); i++) {
                Purchase purchase = subs.get(i);
                // The productId comes from the JSON text in purchase.a; products not in the config
                // are skipped, and matching shared records are updated in place, so status and
                // time stay set after this call.
                JSONObject json = JSON.parseObject(purchase.a);
                String productId = json.getString("productId");
                NFPayData data = getPayData(productId);
                if (data != null) {
                    data.mPurchaseTime = purchase.c();
                    data.mStatus = 1;
                    payList.addData(data);
                }
            }

            PaymentListener target = listener;
            if (target != null) {
                target.onPayListQueried(payList);
            }
        }
    }

    /**
     * Follows the same null-client and null-token rules as acknowledgePurchase; failures reach the
     * callback at once and log with tag 4, and a success logs the consumed token.
     */
    public final void consumePurchase(final String purchaseToken) {
        a_2 client = this.billingClient;
        if (client == null)
            return;
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        ConsumeRequest params = new ConsumeRequest();
        params.purchaseToken = purchaseToken;
        ConsumeCallback listener = new ConsumeCallback() {
            @Override
            public final void onConsumed(@NonNull com.android.billingclient.api.c_2 billingResult) {
                if (billingResult.a == 0) {
                    Logger.logDebug3("nf_google_pay_lib", "消耗商品成功:", purchaseToken);
                } else {
                    logBillingError(4, billingResult);
                }
            }
        };

        // Only two failures are checked before scheduling: client.V() false and a null return from
        // client.c0.
        if (!client.V()) {
            BillingLogger logger = client.f;
            com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.l;
            logger.log(LogEntryFactory.create(2, 4, result));
            listener.onConsumed(result);
        } else if (client.c0(new BillingTask(client, params, listener, 1), 30000L, new ConsumeTimeoutTask(client, listener, params), client.Y()) == null) {
            com.android.billingclient.api.c_2 a0 = client.a0();
            client.f.log(LogEntryFactory.create(25, 4, a0));
            listener.onConsumed(a0);
        }
    }

    /**
     * The client is built once and reused; every call, including reconnects from message 6602,
     * goes on to startConnection.
     */
    public final void connectBilling() {
        Logger.logDebugTagged("nf_google_pay_lib", "创建连接");
        if (billingClient == null) {
            final Activity activity = mActivity;
            PurchaseUpdateCallback purchasesListener = new PurchaseUpdateCallback() {
                public final void onPurchasesUpdated(@NonNull com.android.billingclient.api.c_2 billingResult, @Nullable List<Purchase> paramList) {
                    // Runs before any result check, so even a failed or cancelled purchase
                    // releases the delayed interstitial.
                    if (delayForeground) {
                        Logger.logDebugTagged("nf_google_pay_lib", "延迟设置可以播放切换后台插屏");
                        delayForeground = false;
                        AdManager adManager = ServiceLocator.getAdManager();
                        // Handled in myHandleMessage after one second
                        Message message = Message.obtain();
                        message.what = 6603;
                        message.obj = null;
                        adManager.sendDelayed(message, 1000L);
                    }

                    if (billingResult == null) {
                        Log.e("nf_google_pay_lib", "doPurchasesUpdated: null BillingResult");
                        return;
                    }

                    int responseCode = billingResult.a;
                    if (Logger.debugEnabled) {
                        String debugMessage = billingResult.b;
                        Logger.logDebug4("nf_google_pay_lib", "doPurchasesUpdated responseCode:", responseCode + ", debugMessage:", debugMessage);
                    }

                    // Every non-zero code ends in onPurchaseFailed; codes 1, 5 and 7 only add a
                    // log line first. Code 7 is reported with status 100, all others with status
                    // 2.
                    if (responseCode != 0) {
                        if (responseCode == 1) {
                            Logger.logDebugTagged("nf_google_pay_lib", "doPurchasesUpdated: User canceled the purchase/用户取消了");
                        } else if (responseCode == 5) {
                            Logger.logWarn("nf_google_pay_lib", "doPurchasesUpdated: Developer error 不能识别配置。如果您刚刚开始，请确保您已经在谷歌Play控制台正确配置了应用程序。SKU产品ID必须匹配，你正在使用的APK必须使用释放密钥签名。");
                        } else if (responseCode == 7) {
                            Logger.logWarn("nf_google_pay_lib", "doPurchasesUpdated: The user already owns this item/用户已拥有此商品");
                        } else {
                            onPurchaseFailed(billingResult);
                            return;
                        }
                        onPurchaseFailed(billingResult);
                        return;
                    }
                    
                    // A success code with no purchase list is still reported as a failure, with
                    // status 2.
                    if (paramList == null) {
                        Logger.logDebugTagged("nf_google_pay_lib", "doPurchasesUpdated: null purchase list");
                        onPurchaseFailed(billingResult);
                        return;
                    }
                    
                    // Each purchase is handled in two passes over purchase.b(): the first notifies
                    // the listener and sets event, the second sends analytics and settles the
                    // purchase.
                    for (Purchase purchase : paramList) {
                        // 1 when the purchased item is consumable (mType == 1)
                        int event;
                        // Only state 1 updates and reports a configured record; any other state
                        // sends a blank record with status 2.
                        if (purchase.b() == 1) {
                            String productId = ServiceLocator.getProductId(purchase);
                            NFPayData data = getPayData(productId);
                            if (data != null) {
                                data.mStatus = 1;
                                data.mPurchaseTime = purchase.c();
                                if (listener != null) {
                                    listener.onPayResult(data);
                                }
                                Logger.logDebug3("nf_google_pay_lib", "购买成功:", productId);
                                // Example: config Type 1 gives event 1 and the purchase is
                                // consumed below; Type 2 or 3 gives 0.
                                event = data.mType == 1 ? 1 : 0;
                            } else {
                                Logger.logDebug3("nf_google_pay_lib", "未找到:", productId);
                                event = 0;
                            }
                        } else {
                            Logger.logDebugTagged("nf_google_pay_lib", "暂未支付:");
                            NFPayData data = new NFPayData();
                            data.mStatus = 2;
                            if (listener != null) {
                                listener.onPayResult(data);
                            }
                            event = 0;
                        }

                        if (purchase.b() == 1) {
                            String productId = ServiceLocator.getProductId(purchase);
                            String type = null;
                            // type stays null for a product not in the config, so such a purchase
                            // is neither consumed nor acknowledged, though trackPurchase still
                            // runs.
                            if (payDataByProductId.containsKey(productId)) {
                                NFPayData data = (NFPayData) payDataByProductId.get(productId);
                                if (data != null && data.mPayType == 1) {
                                    type = "inapp";
                                } else {
                                    type = "subs";
                                }
                            }

                            NFPayData data = (NFPayData) payDataByProductId.get(productId);
                            if (data != null) {
                                // Price fields are sent as stored, unscaled as decimal text
                                // (4990000 becomes "4990000"); on a record where nothing assigned
                                // them they are 0 and null, so the event carries "0".
                                long priceAmountMicros = data.mPriceAmountMicros;
                                String priceCurrencyCode = data.mPriceCurrencyCode;
                                String priceText = String.valueOf(priceAmountMicros);
                                NFBundle params = NFBundle.obtain();
                                params.recyclable = true;
                                params.bundle.putString("purchase_amount", priceText);
                                params.putString("purchase_unit", priceCurrencyCode);
                                if (ServiceLocator.getAnalytics() != null) {
                                    ServiceLocator.getAnalytics().onEvent2("purchase_success", params);
                                }
                                params.recycle();
                            }

                            ServiceLocator.getAnalyticsTracker().trackPurchase(productId);

                            // Consumable purchases (event 1) are consumed; other "inapp" purchases
                            // and all "subs" purchases are acknowledged only when autoAcknowledge
                            // is set and purchase.e() is false.
                            if ("inapp".equals(type)) {
                                if (event != 0) {
                                    consumePurchase(purchase.d());
                                } else if (autoAcknowledge && !purchase.e()) {
                                    acknowledgePurchase(purchase.d());
                                }
                            } else if ("subs".equals(type)) {
                                if (autoAcknowledge && !purchase.e()) {
                                    acknowledgePurchase(purchase.d());
                                }
                            }
                        } else if (purchase.b() == 2) {
                            Logger.logDebug3("nf_google_pay_lib", "待处理的订单:", ServiceLocator.getProductId(purchase));
                        }
                    }
                }

            };

            // A null activity throws here, before startConnection and before billingClient is
            // assigned.
            if (activity == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            } else {
                billingClient = new a_2(activity, purchasesListener);
            }
        }
        startConnection();
    }

    /**
     * The tag picks the operation name; a null result is logged with code 0 and "msg:null", at
     * debug rather than info level.
     */
    public final void logBillingError(@NonNull int tag, com.android.billingclient.api.c_2 r) {
        if (r != null) {
            int responseCode = r.a;
            Logger.logInfo6("nf_google_pay_lib", "GPay 操作失败:tag=", operationName(tag), ",responseCode=", Logger.intToString(responseCode), "msg:", r.b);
        } else {
            Logger.logDebug6("nf_google_pay_lib", "GPay 操作失败:tag=", operationName(tag), ",responseCode=", Logger.intToString(0), "msg:null");
        }
    }

    /**
     * Name of a pay operation in the logs: 1 query products, 2 purchase, 3 connect, 4 consume,
     * 5 acknowledge.
     */
    private static String operationName(int tag) {
        String[] names = {"QUERY", "PURCHASE", "CONNECT", "CONSUME", "ACKNOWLEDGE"};
        // Example: tag 4 gives names[3], "CONSUME"; tag 0 or 6 is outside 1 to 5 and gives "null".
        return tag >= 1 && tag <= names.length ? names[tag - 1] : "null";
    }

    /**
     * Always logs with tag 2 and notifies the listener exactly once when one is set.
     */
    public final void onPurchaseFailed(com.android.billingclient.api.c_2 paramBillingResult) {
        int status = 2;
        logBillingError(2, paramBillingResult);
        NFPayData data = null;
        if (TextUtils.isEmpty(pendingProductId)) {
            data = new NFPayData();
        } else {
            // A known pending product is reported on its shared config record, so that record
            // keeps status 2 or 100 afterwards; the pending id is cleared so the next failure does
            // not reuse it.
            data = getPayData(pendingProductId);
            if (data == null) {
                data = new NFPayData();
            }
            pendingProductId = "";
        }
        if (paramBillingResult != null && paramBillingResult.a == 7) {
            status = 100;
        }
        data.mStatus = status;
        if (listener != null) {
            listener.onPayResult(data);
        }
    }

    /**
     * When client.V() is false this starts a connection and returns without querying or calling
     * the listener, so the caller gets no result for this request.
     */
    public final void queryPurchases(String type) {
        a_2 currentClient = this.billingClient;
        if (currentClient == null) {
            return;
        }
        if (!currentClient.V()) {
            startConnection();
        } else {
            final a_2 client = billingClient;
            final PurchaseQueryListener listener = new PurchaseQueryListener(this, type);
            // Repeats the outer client.V() check; failures, including an empty type, go straight
            // to listener.a with zzu.zzk().
            if (!client.V()) {
                BillingLogger logger = client.f;
                com.android.billingclient.api.c_2 r = com.android.billingclient.api.f_2.l;
                logger.log(LogEntryFactory.create(2, 9, r));
                listener.a(r, zzu.zzk());
            } else if (TextUtils.isEmpty(type)) {
                zzb.zzj("BillingClient", "Please provide a valid product type.");
                BillingLogger logger = client.f;
                com.android.billingclient.api.c_2 r = com.android.billingclient.api.f_2.g;
                logger.log(LogEntryFactory.create(50, 9, r));
                listener.a(r, zzu.zzk());
            } else if (client.c0(new BillingTask(client, type, listener, 0), 30000L, new QueryTimeoutTask(client, listener), client.Y()) == null) {
                com.android.billingclient.api.c_2 a0 = client.a0();
                client.f.log(LogEntryFactory.create(25, 9, a0));
                listener.a(a0, zzu.zzk());
            }
        }
    }

    @Override
    public final void myHandleMessage(Message message) {
        // The message bundle is passed back to BundlePool.recycle after either code is handled;
        // other codes only recycle it.
        Bundle data = message.getData();
        if (data != null) {
            final int opt = message.what;
            // 6602: reconnect billing, 6603: allow the background-switch interstitial again
            if (opt == 6602) {
                connectBilling();
            } else if (opt == 6603) {
                Logger.logDebugTagged("nf_google_pay_lib", "收到延迟设置可以播放切换后台插屏");
                ServiceLocator.getAdManager().allowBackgroundInterstitial = true;
            }

            BundlePool.recycle(data);
        }
    }

    /**
     * The connecting flag stops overlapping attempts; a call while one is in flight, or while
     * client.V() is true, does nothing. Any exception, including a NullPointerException when
     * billingClient is still null, is pushed as a "LogException" notification instead of being
     * thrown.
     */
    public final void startConnection() {
        try {
            if (!billingClient.V() && !connecting) {
                Logger.logDebugTagged("nf_google_pay_lib", "BillingClient: Start connection...");
                connecting = true;
                billingClient.X(new ConnectionCallback() {
                    @Override
                    public final void onDisconnected() {
                        Logger.logWarn("nf_google_pay_lib", "初始化失败:onBillingServiceDisconnected");
                        connecting = false;
                        if (billingClient != null) {
                            try {
                                // client.T() runs before a retry is scheduled; its exceptions are
                                // only logged, and only when Logger.debugEnabled is set.
                                billingClient.T();
                            } catch (Exception e) {
                                String text = new StringBuilder("endConnection ")
                                        .append(e.getMessage()).toString();
                                if (Logger.debugEnabled) {
                                    Log.w("nf_common_lib", text);
                                }
                            }
                        }

                        // With maxRetries 6, counts 0 through 6 each schedule a 6602 message after
                        // 2000 ms, so at most seven reconnects follow before a finished setup
                        // resets the count.
                        if (retryCount <= maxRetries) {
                            int next = retryCount + 1;
                            retryCount = next;
                            Message msg = Message.obtain();
                            msg.what = 6602;
                            AdManager adManager = ServiceLocator.getAdManager();
                            adManager.sendDelayed(msg, 2000L);
                        }
                    }

                    @Override
                    public final void onSetupFinished(@NonNull com.android.billingclient.api.c_2 r) {
                        Logger.logDebugTagged("nf_google_pay_lib", "onBillingSetupFinished ");
                        // On success, product details for both types are queried on the UI thread,
                        // then subscriptions are reported and in-app purchases are queried.
                        if (r.a == 0) {
                            Logger.logDebugTagged("nf_google_pay_lib", "内购服务初始化完成");
                            mActivity.runOnUiThread(new ProductQueryTask(GooglePayService.this, "inapp"));
                            mActivity.runOnUiThread(new ProductQueryTask(GooglePayService.this, "subs"));
                            reportSubscriptions();
                            queryPurchases("inapp");
                        } else {
                            logBillingError(3, r);
                        }
                        // Reset after any finished setup, failed or not, so a later disconnect
                        // gets a fresh set of retries.
                        retryCount = 0;
                        connecting = false;
                    }
                });
            }
        } catch (Exception e) {
            NFNotification.PushData("Firebase_Data_Log", "LogException", e);
        }
    }

    @Override
    public final void onResumeRefresh() {
        // Each resume reruns the subscription report, which starts a new query only while
        // subsQueried is false.
        reportSubscriptions();
    }

    @Override
    public final void purchaseProduct(int payId) {
        // Both entry points share purchase; whether the result is handled as "inapp" or "subs"
        // comes from the config Type, not from which method was called.
        purchase(payId);
    }

    @Override
    public final void purchaseSubscription(int payId) {
        purchase(payId);
    }

}
