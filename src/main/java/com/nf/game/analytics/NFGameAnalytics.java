/*
 * Bridges the "GameAnalytics" notification channel to GameAnalytics design events. Init subscribes
 * the listener. onEventListener sends bare names directly and passes bundles to logDesignEvent,
 * which emits one design event per bundle key, carrying that key's int value.
 */
package com.nf.game.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.gameanalytics.sdk.GameAnalytics;
import com.nf.adapter.BaseAdapter;
import com.nf.event.NFEvent;
import com.nf.notification.NFNotification;
import com.nf.util.NFBundle;

import java.util.Set;

public class NFGameAnalytics extends BaseAdapter{
    public NFGameAnalytics() {
        LogVersionName("nf_game_analytics_lib", "com.nf.game.analytics.BuildConfig");
    }

    /**
     * Started with the plugins: from then on the "GameAnalytics" channel reaches onEventListener.
     */
    @Override
    public void Init(Activity activity) {
        this.mActivity = activity;
        NFNotification.Subscribe("GameAnalytics", this, "onEventListener");
    }

    /**
     * Every exception, including bad casts from a malformed payload, is printed and swallowed
     * here.
     */
    private void onEventListener(NFEvent dispatchEvent) {
        try {
            if (dispatchEvent == null) return;
            if (dispatchEvent.mType.equals("LogEvent")) {
                String name = dispatchEvent.getString();
                if (name != null && !name.isEmpty())
                {
                    GameAnalytics.addDesignEventWithEventId(name);
                }
            }else if (dispatchEvent.mType.equals("LogEvent_NFBundle")) {
                NFBundle setter = (NFBundle)dispatchEvent.getObject(1);
                logDesignEvent(dispatchEvent.getString(), setter.bundle);
            } else {
                logDesignEvent(dispatchEvent.getString(), (Bundle) dispatchEvent.getObject(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void logDesignEvent(String eventName, Bundle bundle) {
        if (eventName == null || eventName.isEmpty() || bundle == null) {
            return;
        }
        Set<String> keys = bundle.keySet();

        // An empty bundle sends one event without a value. Otherwise every key emits an event
        // under the same name: {a:3, b:5} gives two events with values 3 and 5, and Bundle.getInt
        // yields 0 for a key that does not hold an int.
        if (keys.isEmpty()) {
            GameAnalytics.addDesignEventWithEventId(eventName);
        } else {
            for (String key : keys) {
                GameAnalytics.addDesignEventWithEventId(eventName, bundle.getInt(key));
            }
        }
    }
}
