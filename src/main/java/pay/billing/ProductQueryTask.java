/*
 * Looks up store prices for every configured product whose pay type matches skuType ("subs"
 * selects pay type 2, any other string pay type 1), reading products from payService.payDataById.
 * The query then takes one of two paths: an older SKU-list query answered by an anonymous
 * SkuDetailsResponseListener, or a product-details query answered by a
 * ProductDetailsResponseListener. Both listeners copy the price text, micros amount and currency
 * code into the NFPayData that getPayData returns, and cache the returned details in
 * skuDetailsById or productDetailsById. They then pass the filled NFPayList to the service
 * listener. Any result code other than zero goes to logBillingError(1, result) instead.
 */
package pay.billing;

import app.common.Logger;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nf.pay.PaymentListener;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.nf.pay.GooglePayService;
import com.nf.pay.NFPayData;
import com.nf.pay.NFPayList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import billingimpl.BillingEventLogger;
import billingimpl.ProductDetailsQueryCallable;
import billingimpl.ProductDetailsResponseListener;
import billingimpl.ProductDetailsTimeoutHandler;
import billingimpl.SkuDetailsQueryCallable;
import billingimpl.SkuDetailsResponseListener;
import billingimpl.SkuDetailsTimeoutHandler;
import billingimpl.SkuQueryParams;

/**
 * Queries prices for every configured product of one type, writes them into the matching
 * NFPayData, caches the returned details and hands the filled list to the service's listener.
 */
public final class ProductQueryTask implements Runnable {
    /**
     * Shared service state: run reads billingClient and payDataById, and the listeners write the
     * detail caches and call its listener, possibly on another thread.
     */
    public final GooglePayService payService;
    /**
     * Used both as the product type string sent in every query and as the selector for pay type
     * and for the price-reading rule in the product-details listener.
     */
    public final String skuType;

    @Override
    public final void run() {
        GooglePayService service = payService;
        // With no client, nothing is queried and the failure is reported with code 1 and a null
        // result, the same code that failed query results use.
        if (service.billingClient == null) {
            service.logBillingError(1, null);
            return;
        }
        // Example: skuType "subs" gives payType 2; "inapp" or any other value gives 1, so only
        // entries with mPayType 1 are considered.
        int payType;
        if (skuType.equals("subs")) {
            payType = 2;
        } else {
            payType = 1;
        }
        Logger.logDebug3("nf_google_pay_lib", "\u67e5\u8be2\u5546\u54c1\u7c7b\u578b\uff1a", skuType);
        // With an empty map only a debug line is written, and the service listener is never
        // called.
        if (!payService.payDataById.isEmpty()) {
            ArrayList productList = new ArrayList<>();
            for (Map.Entry entry : (Set<Map.Entry>) payService.payDataById.entrySet()) {
                NFPayData value = (NFPayData) entry.getValue();
                if (value.mPayType == payType) {
                    // Field a receives the product id and field b the type, and the checks below
                    // run against those two values.
                    e_2.b_2.a_2 productBuilder = new e_2.b_2.a_2();
                    productBuilder.a = value.mProductId;
                    // The type is assigned inside the condition, so a skuType of "first_party"
                    // throws here before any query starts; the exception leaves run unhandled.
                    if ("first_party".equals(productBuilder.b = skuType)) {
                        throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
                    }
                    // A single entry with a null mProductId aborts the whole run, not just that
                    // product.
                    if (productBuilder.a == null) {
                        throw new IllegalArgumentException("Product id must be provided.");
                    }
                    if (productBuilder.b == null) {
                        throw new IllegalArgumentException("Product type must be provided.");
                    }
                    productList.add(new e_2.b_2(productBuilder));
                    Logger.logDebug3("nf_google_pay_lib", "\u67e5\u8be2\u7684\u5546\u54c1id\uff1a", value.mProductId);
                }
            }
            // Zero entries means no product matched payType, which leads to the type-specific log
            // lines at the end.
            if (productList.size() != 0) {
                // -2: product details are not supported, so fall back to the SKU details API
                if (payService.billingClient.U().a == -2) {
                    // The fallback rebuilds a plain id list with the same payType filter, so
                    // productList only served to prove that matching products exist.
                    ArrayList productIdList = new ArrayList<>();
                    for (Map.Entry entry : (Set<Map.Entry>) payService.payDataById.entrySet()) {
                        NFPayData value = (NFPayData) entry.getValue();
                        if (value.mPayType == payType) {
                            productIdList.add(value.mProductId);
                            Logger.logDebug3("nf_google_pay_lib", "\u67e5\u8be2\u7684\u5546\u54c1id\uff1a", value.mProductId);
                        }
                    }
                    ArrayList skuList = new ArrayList<>(productIdList);
                    String type = skuType;
                    com.android.billingclient.api.a_2 billingClient = payService.billingClient;
                    if (type == null) {
                        throw new IllegalArgumentException("SKU type must be set");
                    }
                    // The parameters hold the type and the id list that are passed to the query
                    // callable below.
                    SkuQueryParams skuParams = new SkuQueryParams();
                    skuParams.skuType = type;
                    skuParams.skuList = skuList;
                    SkuDetailsResponseListener skuListener = new SkuDetailsResponseListener() {
                        public final void onSkuDetailsResponse(@NonNull c_2 billingResult, @Nullable List<SkuDetails> list) {
                            if (Logger.debugEnabled) {
                                Logger.logDebug3("nf_google_pay_lib", "Old \u67e5\u8be2\u7ed3\u679c\uff1a", billingResult.toString());
                            }
                            // Only code 0 counts as success; every other code, including those
                            // delivered by the early-exit branches below, is routed to
                            // logBillingError with code 1.
                            if (billingResult.a == 0) {
                                ProductQueryTask task = ProductQueryTask.this;
                                GooglePayService service = task.payService;
                                String type = task.skuType;
                                // Throws NullPointerException if the task was built without a
                                // service.
                                Objects.requireNonNull(service);
                                if (list.size() == 0) {
                                    Logger.logDebugTagged("nf_google_pay_lib", "onQuerySuccess list is null ");
                                }
                                // mType is 1 for both subscription and one-time queries, in this
                                // listener and in the product-details one.
                                NFPayList payList = new NFPayList();
                                payList.mType = 1;
                                if (Logger.debugEnabled) {
                                    Logger.logDebug4("nf_google_pay_lib", "skuType:", type,
                                            new StringBuilder("\u5546\u54c1\u4e2a\u6570list.size:")
                                            .append(Logger.intToString(list.size())).toString());
                                }
                                // Example: if the store returns ids "gem_small" and "gem_big" but
                                // only "gem_small" is configured, payList ends with one entry and
                                // only that id is cached.
                                for (int i = 0; i < list.size(); i++) {
                                    SkuDetails details = list.get(i);
                                    // Returned ids that getPayData does not find are dropped.
                                    // They are neither reported nor cached in skuDetailsById.
                                    NFPayData data = service.getPayData(details.a());
                                    if (data != null) {
                                        data.mProductId = details.a();
                                        // Reads the "price", "price_amount_micros" and
                                        // "price_currency_code" keys; the micros value is the
                                        // amount times one million, so a price of 1.99 arrives as
                                        // 1990000.
                                        data.mPrice = details.b.optString("price");
                                        data.mPriceAmountMicros = details.b.optLong("price_amount_micros");
                                        data.mPriceCurrencyCode = details.b.optString("price_currency_code");
                                        payList.addData(data);
                                        // Keyed by product id, so a later query for the same id
                                        // replaces the earlier details.
                                        service.skuDetailsById.put(details.a(), details);
                                    }
                                }
                                // onPayListQueried is called only when at least one product
                                // matched and the listener is non-null.
                                if (payList.size() >= 1) {
                                    PaymentListener listener = service.listener;
                                    if (listener != null) {
                                        listener.onPayListQueried(payList);
                                    }
                                }
                            } else {
                                ProductQueryTask.this.payService.logBillingError(1, billingResult);
                            }
                        }
                    };
                    // When V() returns false, no query is started: the listener is called at once
                    // on this thread with f_2.l and a null list, after an event with codes 2 and 8
                    // is logged.
                    if (!billingClient.V()) {
                        BillingEventLogger eventLogger = billingClient.f;
                        c_2 result = com.android.billingclient.api.f_2.l;
                        eventLogger.logEvent(billinglog.BillingEventFactory.create(2, 8, result));
                        skuListener.onSkuDetailsResponse(result, null);
                    } else {
                        String queryType = skuParams.skuType;
                        List querySkus = skuParams.skuList;
                        // An empty skuType string passes the earlier null check and the payType
                        // mapping, and is rejected only here, with codes 49 and 8.
                        if (TextUtils.isEmpty(queryType)) {
                            zzb.zzj("BillingClient", "Please fix the input params. SKU type can't be empty.");
                            BillingEventLogger eventLogger = billingClient.f;
                            c_2 result = com.android.billingclient.api.f_2.f;
                            eventLogger.logEvent(billinglog.BillingEventFactory.create(49, 8, result));
                            skuListener.onSkuDetailsResponse(result, null);
                        } else if (querySkus == null) {
                            zzb.zzj("BillingClient", "Please fix the input params. The list of SKUs can't be empty.");
                            BillingEventLogger eventLogger = billingClient.f;
                            c_2 result = com.android.billingclient.api.f_2.e;
                            eventLogger.logEvent(billinglog.BillingEventFactory.create(48, 8, result));
                            skuListener.onSkuDetailsResponse(result, null);
                        } else if (billingClient.c0(new SkuDetailsQueryCallable(billingClient, queryType, querySkus, skuListener), 30000L, new SkuDetailsTimeoutHandler(billingClient, skuListener), billingClient.Y()) == null) {
                            c_2 result = billingClient.a0();
                            billingClient.f.logEvent(billinglog.BillingEventFactory.create(25, 8, result));
                            skuListener.onSkuDetailsResponse(result, null);
                        }
                    }
                } else {
                    // Product-details path, taken whenever the U() check gives any code other than
                    // -2.
                    e_2.a_2 paramsBuilder = new e_2.a_2();
                    if (productList.isEmpty()) {
                        throw new IllegalArgumentException("Product list cannot be empty.");
                    }
                    // Every entry was built with b set to skuType, so this set holds at most one
                    // type and the check below cannot throw for lists built in this method.
                    HashSet productTypes = new HashSet<>();
                    for (e_2.b_2 product : (ArrayList<e_2.b_2>) productList) {
                        if (!"play_pass_subs".equals(product.b)) {
                            productTypes.add(product.b);
                        }
                    }
                    if (productTypes.size() > 1) {
                        throw new IllegalArgumentException("All products should be of the same product type.");
                    }
                    paramsBuilder.a = zzu.zzj(productList);
                    e_2 queryParams = new e_2(paramsBuilder);
                    com.android.billingclient.api.a_2 billingClient = payService.billingClient;
                    // The early-exit branches below pass a new empty list rather than null, so the
                    // success branch can always call list.size().
                    ProductDetailsResponseListener productListener = new ProductDetailsResponseListener() {
                        public final void onProductDetailsResponse(@NonNull c_2 billingResult, @NonNull List<d_2> list) {
                            if (Logger.debugEnabled) {
                                Logger.logDebug3("nf_google_pay_lib", "New \u67e5\u8be2\u7ed3\u679c\uff1a", billingResult.toString());
                            }
                            if (billingResult.a == 0) {
                                ProductQueryTask task = ProductQueryTask.this;
                                GooglePayService service = task.payService;
                                String type = task.skuType;
                                Objects.requireNonNull(service);
                                if (list.size() == 0) {
                                    Logger.logDebugTagged("nf_google_pay_lib", "onQuerySuccess list is null ");
                                }
                                NFPayList payList = new NFPayList();
                                payList.mType = 1;
                                if (Logger.debugEnabled) {
                                    Logger.logDebug4("nf_google_pay_lib", "skuType:", type,
                                            new StringBuilder("\u5546\u54c1\u4e2a\u6570list.size:")
                                            .append(Logger.intToString(list.size())).toString());
                                }
                                for (int i = 0; i < list.size(); i++) {
                                    d_2 productDetails = list.get(i);
                                    // Field c is matched against the configured ids; as in the SKU
                                    // listener, unmatched ids are dropped and not cached.
                                    NFPayData data = service.getPayData(productDetails.c);
                                    if (data != null) {
                                        data.mProductId = productDetails.c;
                                        // For subscriptions the price comes from the first element
                                        // of the first offer entry's inner list; when h is null or
                                        // empty the price fields keep their previous values, yet
                                        // the product is still added and cached.
                                        if ("subs".equals(type)) {
                                            List offerDetails = productDetails.h;
                                            if (offerDetails != null && offerDetails.size() > 0) {
                                                data.mPrice = ((d_2.b_2) ((d_2.d_3) productDetails.h.get(0)).b.a.get(0)).a;
                                                data.mPriceAmountMicros = ((d_2.b_2) ((d_2.d_3) productDetails.h.get(0)).b.a.get(0)).b;
                                                data.mPriceCurrencyCode = ((d_2.b_2) ((d_2.d_3) productDetails.h.get(0)).b.a.get(0)).c;
                                            }
                                        } else if ("inapp".equals(type) && productDetails.a() != null) {
                                            data.mPrice = productDetails.a().a;
                                            data.mPriceAmountMicros = productDetails.a().b;
                                            data.mPriceCurrencyCode = productDetails.a().c;
                                        }
                                        payList.addData(data);
                                        // Keyed by product id; a later query for the same id
                                        // replaces these details.
                                        service.productDetailsById.put(productDetails.c, productDetails);
                                    }
                                }
                                // As in the SKU listener, the service listener is called only when
                                // at least one product matched and a listener is set.
                                if (payList.size() >= 1) {
                                    PaymentListener listener = service.listener;
                                    if (listener != null) {
                                        listener.onPayListQueried(payList);
                                    }
                                }
                            } else {
                                ProductQueryTask.this.payService.logBillingError(1, billingResult);
                            }
                        }
                    };
                    // Same early exit as in the SKU path, but the logged event uses 7 instead of
                    // 8, as every event on this path does.
                    if (!billingClient.V()) {
                        BillingEventLogger eventLogger = billingClient.f;
                        c_2 result = com.android.billingclient.api.f_2.l;
                        eventLogger.logEvent(billinglog.BillingEventFactory.create(2, 7, result));
                        productListener.onProductDetailsResponse(result, new ArrayList<>());
                    } else if (!billingClient.t) {
                        zzb.zzj("BillingClient", "Querying product details is not supported.");
                        BillingEventLogger eventLogger = billingClient.f;
                        c_2 result = com.android.billingclient.api.f_2.t;
                        eventLogger.logEvent(billinglog.BillingEventFactory.create(20, 7, result));
                        productListener.onProductDetailsResponse(result, new ArrayList<>());
                    } else if (billingClient.c0(new ProductDetailsQueryCallable(billingClient, queryParams, productListener), 30000L, new ProductDetailsTimeoutHandler(billingClient, productListener, 0), billingClient.Y()) == null) {
                        c_2 result = billingClient.a0();
                        billingClient.f.logEvent(billinglog.BillingEventFactory.create(25, 7, result));
                        productListener.onProductDetailsResponse(result, new ArrayList<>());
                    }
                }
            } else if (payType == 1) {
                Logger.logDebugTagged("nf_google_pay_lib", "\u6ca1\u6709\u627e\u5230\u6d88\u8017\u5546\u54c1\u914d\u7f6e\u4fe1\u606f");
            } else {
                Logger.logDebugTagged("nf_google_pay_lib", "\u6ca1\u6709\u627e\u5230\u8ba2\u9605\u5546\u54c1\u914d\u7f6e\u4fe1\u606f");
            }
        } else {
            // Reached only when payDataById has no entries at all.
            Logger.logDebugTagged("nf_google_pay_lib", "\u6ca1\u6709\u627e\u5230\u5546\u54c1\u914d\u7f6e\u4fe1\u606f");
        }
    }

    /**
     * Performs no validation: a null skuType makes run throw NullPointerException at its first
     * comparison, and a null service fails on the first read of billingClient.
     */
    public ProductQueryTask(GooglePayService payService, String skuType) {
        this.payService = payService;
        this.skuType = skuType;
    }
}
