/*
 * Pushes data onto the "GameAnalytics" channel and checks the design events NFGameAnalytics passes
 * to GameAnalytics.
 */
package com.nf.game.analytics;

import static org.junit.Assert.assertEquals;

import com.gameanalytics.sdk.GameAnalytics;
import com.nf.notification.NFNotification;
import com.nf.util.NFBundle;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NFGameAnalyticsTest {
    @Test
    public void gameAnalyticsChannelEventsBecomeDesignEvents() {
        // Removes earlier listeners so only the instance made here receives the pushes.
        NFNotification.Unsubscribe("GameAnalytics");
        GameAnalytics.designEvents.clear();
        new NFGameAnalytics().Init((android.app.Activity) null);

        NFBundle bundle = NFBundle.obtain();
        bundle.bundle.putInt("coins", 3);
        bundle.bundle.putInt("stars", 5);
        // as com.nf.jni.JniService.onEventCount pushes it
        NFNotification.PushData("GameAnalytics", "LogEvent_NFBundle", "level_end", bundle);
        NFNotification.PushData("GameAnalytics", "LogEvent", "tutorial_done");

        // Each int in the bundle becomes its own design event "name=value" with the value as a
        // double; a plain LogEvent gives just the name.
        assertEquals(Arrays.asList("level_end=3.0", "level_end=5.0", "tutorial_done"), GameAnalytics.designEvents);
    }
}
