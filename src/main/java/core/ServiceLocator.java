package core;

import android.util.Base64;

import app.analytics.AdListenerBase;
import app.analytics.AnalyticsTracker;
import app.analytics.DefaultAdListener;
import app.module.ModuleRegistry;
import app.platform.AdManager;
import app.platform.RemoteConfigHolder;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.Purchase;

import java.nio.charset.StandardCharsets;

import tracking.AnalyticsCache;

/**
 * The one app-wide locator. The singletons are created eagerly, because the analytics timer thread
 * reaches them too.
 */
public final class ServiceLocator {
    private static final AdManager adManager = new AdManager();
    private static final ModuleRegistry moduleRegistry = new ModuleRegistry();
    private static final RemoteConfigHolder config = new RemoteConfigHolder();
    private static final AnalyticsCache analyticsCache = new AnalyticsCache();
    private static final AnalyticsTracker analyticsTracker = new AnalyticsTracker();

    private static com.nf.ad.AdManager adHandler;

    /**
     * The placement-rule manager the game's ad calls go through; created on first use.
     */
    public static synchronized com.nf.ad.AdManager getAdHandler() {
        if (adHandler == null) {
            adHandler = new com.nf.ad.AdManager();
        }
        return adHandler;
    }

    public static AdManager getAdManager() {
        return adManager;
    }

    public static ModuleRegistry getModuleRegistry() {
        return moduleRegistry;
    }

    public static RemoteConfigHolder getConfig() {
        return config;
    }

    public static AnalyticsCache getAnalyticsCache() {
        return analyticsCache;
    }

    public static AnalyticsTracker getAnalyticsTracker() {
        return analyticsTracker;
    }

    /**
     * The analytics sink is the adapter registered as "nf_firebase_lib"; null until it is.
     */
    public static DefaultAdListener getAnalytics() {
        return moduleRegistry.getAdapter("nf_firebase_lib");
    }

    /**
     * This program has no second analytics sink; callers check for null.
     */
    public static AdListenerBase getSecondaryAnalytics() {
        return null;
    }

    /**
     * The config file holds Base64 of the UTF-8 JSON text.
     */
    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * The product id in a purchase's JSON text.
     */
    public static String getProductId(Purchase purchase) {
        return JSON.parseObject(purchase.a).getString("productId");
    }
}
