/*
 * Adds value getters that default to zero or an empty string, with static helpers that read them
 * from the analytics listener in ServiceLocator and return 0 when none is registered.
 */
package app.analytics;

import com.nf.ad.AdInfo;

import core.ServiceLocator;

public class DefaultAdListener extends AdListenerBase {
    public static long getLongParam() {
        DefaultAdListener listener = ServiceLocator.getAnalytics();
        return null != listener ? listener.getLong() : 0;
    }

    public static double getDoubleParam(String valueKey) {
        DefaultAdListener listener = ServiceLocator.getAnalytics();
        return null != listener ? listener.getDouble(valueKey) : 0;
    }

    public long getLong() {
        return 0;
    }

    public String getString() {
        return "";
    }

    public double getDouble(String str) {
        return 0;
    }

    /**
     * No-op hooks that subclasses override to receive string events and ad info.
     */
    public void onStringEvent(String stringKey, String strValue) {
    }

    public void onAdInfo(AdInfo adInfo) {
    }
}
