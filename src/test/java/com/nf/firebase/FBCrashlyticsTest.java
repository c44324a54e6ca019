/*
 * Pushes log and trace commands onto the "Firebase_Data_Log" channel of NFNotification and checks
 * what the Crashlytics and Performance objects recorded, after FirebaseStart has wired
 * FBCrashlytics.
 */
package com.nf.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.nf.notification.NFNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FBCrashlyticsTest {
    @Test
    public void logsAndExceptionsOnTheBusReachCrashlytics() {
        FirebaseStart.firebase();
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        Exception game = new Exception("{\"msg\":\"boom\"}");
        // as com.nf.jni.JniService.customMethod pushes them
        NFNotification.PushData("Firebase_Data_Log", "LogException", game);
        NFNotification.PushData("Firebase_Data_Log", "LogExceptionStr", "bad state");
        NFNotification.PushData("Firebase_Data_Log", "LogNormal", "level 3 loaded");
        // JniService.logException(Throwable) may pass an Error
        NFNotification.PushData("Firebase_Data_Log", "LogException", new OutOfMemoryError("big"));

        // Three exceptions: the game's own object unchanged, a new one carrying the "bad state"
        // text, and the Error with its message.
        assertEquals(3, crashlytics.exceptions.size());
        assertTrue(crashlytics.exceptions.get(0) == game);
        assertEquals("bad state", crashlytics.exceptions.get(1).getMessage());
        assertEquals("big", crashlytics.exceptions.get(2).getMessage());
        // "Activity created" is logged by FirebaseStart itself.
        assertTrue(crashlytics.logs.contains("Activity created"));
        assertEquals("level 3 loaded", crashlytics.logs.get(crashlytics.logs.size() - 1));
    }

    @Test
    public void perfTraceStartsAndStopsByName() {
        FirebaseStart.firebase();
        NFNotification.PushData("Firebase_Data_Log", "LogPerfStart", "level_load");
        // Stopping an unknown name neither ends nor adds a trace, so stopMillis stays -1.
        NFNotification.PushData("Firebase_Data_Log", "LogPerfStop", "unknown_trace");
        Trace trace = FirebasePerformance.getInstance().traces.get(0);
        assertEquals("level_load", trace.name);
        assertTrue(trace.startMillis >= 0);
        assertEquals(-1, trace.stopMillis);

        NFNotification.PushData("Firebase_Data_Log", "LogPerfStop", "level_load");
        assertTrue(trace.stopMillis >= trace.startMillis);
        // Stopping by the right name ends the same trace without creating another.
        assertEquals(1, FirebasePerformance.getInstance().traces.size());
    }
}
