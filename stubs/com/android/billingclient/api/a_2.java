// Stand-in for the Play Billing client (its shrunk name), with a store that starts empty and unpaid:
// no product has a price, nothing is owned and a launched purchase comes back user-cancelled, unless
// a test's own call (addProduct, addOwned, approveNextPurchase, failNextConnection) says otherwise.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import billingcore.BillingLogger;
import billingcore.ConnectionCallback;
import billingcore.PurchaseUpdateCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class a_2 {
    /** Product id -> {type, formatted price, micros, currency}; only tests add to it. */
    public static final Map<String, String[]> catalog = new LinkedHashMap<>();
    /** Purchases the user owns (consumed ones are removed). */
    public static final List<Purchase> owned = new ArrayList<>();
    /** Tokens of consumed purchases. */
    public static final List<String> consumed = new ArrayList<>();
    /** Whether new clients support the product-details API (false sends queries down the SKU path). */
    public static boolean productDetailsApi = true;
    private static boolean approveNext;
    private static int failNextConnect;

    public final BillingLogger f = new BillingLogger();
    public boolean n;
    public boolean t = productDetailsApi;
    private boolean ready;
    private final PurchaseUpdateCallback listener;
    private ConnectionCallback connection;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public a_2(Activity activity, PurchaseUpdateCallback listener) {
        this.listener = listener;
    }

    public static void reset() {
        catalog.clear();
        owned.clear();
        consumed.clear();
        productDetailsApi = true;
        approveNext = false;
        failNextConnect = 0;
    }

    public static void addProduct(String id, String type, String price, long micros, String currency) {
        catalog.put(id, new String[] {type, price, String.valueOf(micros), currency});
    }

    public static Purchase addOwned(String id, String type) {
        Purchase purchase = new Purchase(id, type);
        owned.add(purchase);
        return purchase;
    }

    /** The next launched purchase is paid. */
    public static void approveNextPurchase() {
        approveNext = true;
    }

    /** The next connection attempt is answered with this response code. */
    public static void failNextConnection(int code) {
        failNextConnect = code;
    }

    public static Purchase ownedByToken(String token) {
        for (Purchase p : owned) {
            if (p.d().equals(token)) {
                return p;
            }
        }
        return null;
    }

    public static List<Purchase> ownedOfType(String type) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : owned) {
            if (p.type.equals(type)) {
                list.add(p);
            }
        }
        return list;
    }

    public boolean V() {
        return ready;
    }

    public void X(ConnectionCallback callback) {
        connection = callback;
        int code = failNextConnect;
        failNextConnect = 0;
        ready = code == 0;
        n = ready;
        callback.onSetupFinished(code == 0 ? f_2.OK : new c_2(code, "connection failed"));
    }

    public void T() {
        ready = false;
    }

    /** The service connection drops (as when the store app is updated). */
    public void disconnect() {
        ready = false;
        connection.onDisconnected();
    }

    public c_2 U() {
        if (!ready) {
            return f_2.l;
        }
        return t ? f_2.OK : f_2.t;
    }

    public Handler Y() {
        return handler;
    }

    /** Runs the call at once; the timeout never fires. */
    public Future<?> c0(Callable<?> callable, long timeoutMillis, Runnable onTimeout, Handler timeoutHandler) {
        try {
            return CompletableFuture.completedFuture(callable.call());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public c_2 a0() {
        return f_2.l;
    }

    /** The outcome goes to the purchase listener; the returned result only says whether the flow started. */
    public c_2 launchBillingFlow(Activity activity, Object details) {
        if (!ready) {
            return f_2.l;
        }
        String id = details instanceof d_2 ? ((d_2) details).c : ((SkuDetails) details).a();
        String[] product = catalog.get(id);
        if (product == null) {
            return f_2.UNAVAILABLE;
        }
        for (Purchase p : owned) {
            if (p.id.equals(id)) {
                listener.onPurchasesUpdated(f_2.OWNED, null);
                return f_2.OK;
            }
        }
        if (approveNext) {
            approveNext = false;
            listener.onPurchasesUpdated(f_2.OK, Collections.singletonList(addOwned(id, product[0])));
        } else {
            listener.onPurchasesUpdated(f_2.CANCELED, null);
        }
        return f_2.OK;
    }
}
