/*
 * Builds the Firebase side in the order the app starts it, after resetting every shared singleton
 * and recorded list the tests read. FirebaseManager is registered and subscribed, then gets its
 * analytics and remote config client, loads defaults and is marked ready; FBCrashlytics is then
 * subscribed to the log channel, logs a first message and starts performance tracing.
 */
package com.nf.firebase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.firebase.RemoteConfigManager2;

import com.carrom.board.multiplayer.pool.R;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.nf.firebase.core.perf.FBPerformance;
import com.nf.notification.EventName;
import com.nf.notification.NFNotification;
import com.unity3d.player.UnityPlayer;

import component.ComponentContainer;
import core.ServiceLocator;

import org.robolectric.Robolectric;

import remoteconfig.ConfigFetchTask;
import remoteconfig.RemoteConfigComponent;
import remoteconfig.RemoteConfigSettings;

/** Starts Firebase the way AppActivity does (onCreate, then initPlugins), on a fresh state. */
public final class FirebaseStart {
    public static FirebaseManager firebase() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Nulls the bus instance, so subscriptions made by earlier tests are not reached by this
        // one.
        NFNotification.mInstance = null;
        ComponentContainer.instance = null;
        FBPerformance.instance = null;
        FBPerformance.traces.clear();
        FirebaseAnalytics.getInstance(activity).events.clear();
        FirebaseCrashlytics.getInstance().exceptions.clear();
        FirebasePerformance.getInstance().traces.clear();
        UnityPlayer.sent.clear();
        ServiceLocator.getAnalyticsCache().state = 0;

        FirebaseManager.instance = new FirebaseManager();
        // Registered as the Firebase module, so calls made through the registry reach this
        // manager.
        ServiceLocator.getModuleRegistry().register("nf_firebase_lib", FirebaseManager.instance);
        FirebaseManager manager = FirebaseManager.instance;
        manager.mActivity = activity;
        NFNotification.Subscribe(EventName.Firebase_onEvent, manager, "onEvent");
        RemoteConfigManager2.activeSession = manager;
        // Must run before the remote config component is fetched from the container.
        ComponentContainer.initialize(activity);
        manager.analytics = FirebaseAnalytics.getInstance(activity);
        manager.remoteClient = ComponentContainer.getInstance().get(RemoteConfigComponent.class).get("firebase");
        RemoteConfigSettings settings = new RemoteConfigSettings(new RemoteConfigSettings.Builder().setFetchTimeout(60));
        // Starts a config fetch with a 60 s timeout on the client's executor.
        Tasks.call(manager.remoteClient.executor, new ConfigFetchTask(manager.remoteClient, settings));
        manager.remoteClient.setDefaultsAsync(R.xml.remote_config_defaults);
        // Runs after the defaults are set on the client.
        manager.addAdsFromDefaults();
        manager.ready = true;

        FBCrashlytics.instance = new FBCrashlytics();
        FBCrashlytics crashlytics = FBCrashlytics.instance;
        crashlytics.mActivity = activity;
        crashlytics.isInit = true;
        (crashlytics.crashlytics = FirebaseCrashlytics.getInstance()).setCrashlyticsCollectionEnabled(true);
        NFNotification.Subscribe(EventName.FB_DATA_LOG, crashlytics, "onDataLogEvent");
        // FBCrashlyticsTest expects this entry in the logs.
        crashlytics.logMessage("Activity created");
        crashlytics.initPerformance();
        return manager;
    }

    /** Runs what the Task stand-ins posted to the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
