package app.module;

import android.app.Activity;

import billing.PayHelper;

import com.nf.ad.AdBase;
import com.nf.adapter.BaseAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapters by library name ("nf_ad_lib", "nf_firebase_lib", ...), and the host activity.
 */
public final class ModuleRegistry {
    public Activity activity;
    public final Map<String, BaseAdapter> adapterMap = new HashMap<>();

    public void register(String name, BaseAdapter adapter) {
        adapterMap.put(name, adapter);
    }

    /**
     * The pay adapter, null until it is registered.
     */
    public PayHelper getPayHelper() {
        return getAdapter("nf_google_pay_lib");
    }

    /**
     * Null when nothing is registered under the name.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseAdapter> T getAdapter(String name) {
        return (T) adapterMap.get(name);
    }

    /**
     * The ad adapter, registered as "nf_ad_lib"; null until it is.
     */
    public AdBase getAdBase() {
        return getAdapter("nf_ad_lib");
    }
}
