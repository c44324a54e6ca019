/*
 * Empty hook methods that subclasses override to receive ad events, bare event names and named
 * bundles, plus a public ready flag.
 */
package app.analytics;

import app.events.AdEvent;

import com.nf.adapter.BaseAdapter;
import com.nf.util.NFBundle;

public class AdListenerBase extends BaseAdapter {
    public boolean ready;

    public void onAdEvent(AdEvent event) {
    }

    public void onEventName(String name) {
    }



    public void onEvent2(String eventName, NFBundle bundle) {
    }
}
