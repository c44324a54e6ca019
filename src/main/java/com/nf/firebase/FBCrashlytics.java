/*
 * Routes log events into Firebase Crashlytics: plain messages go to the Crashlytics log,
 * Throwables or strings are recorded as non-fatal exceptions, and perf start/stop requests are
 * forwarded by reflection to an optional performance adapter. initPerformance registers that
 * adapter and caches its two private methods. Perf events are forwarded only once those Method
 * fields are set; otherwise they are dropped. The logging paths call crashlytics without checking
 * it, so it must be assigned before events arrive.
 */
package com.nf.firebase;

import android.annotation.SuppressLint;

import core.ServiceLocator;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nf.adapter.BaseAdapter;
import com.nf.event.NFEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import reflection.ComponentLookup;

public class FBCrashlytics extends BaseAdapter {


    @SuppressLint("StaticFieldLeak")
    public static FBCrashlytics instance;
    public boolean enabled = false;
    public FirebaseCrashlytics crashlytics;
    public FBCrashlytics(){
        LogVersionName("nf_firebase_crashlytics_lib", "com.nf.firebase.crashlytics.BuildConfig");
    }

    /**
     * Dispatches on the event type string. A null event is ignored, and an unrecognised type falls
     * through with no effect.
     */
    private void onDataLogEvent(NFEvent dispatchEvent) {
        if (dispatchEvent == null) return;
        switch (dispatchEvent.mType) {
            case "LogNormal":
                logMessage(dispatchEvent.getString());
                break;
            case "LogException": {
                // Any Throwable is recorded, Errors included.
                Throwable data = (Throwable) dispatchEvent.getObject();
                crashlytics.recordException(data);
                break;
            }
            case "LogExceptionStr": {
                // The message is wrapped in a new Exception, whose stack trace is captured here at
                // construction.
                Exception data = new Exception(dispatchEvent.getString());
                crashlytics.recordException(data);
                break;
            }
            case "LogPerfStart": {
                String data = dispatchEvent.getString();
                if(startPerformanceMethod != null){
                    try {
                        // The adapter is looked up on every event under the key initPerformance
                        // registered it with. invoke reaches its private startPerformance with the
                        // event string as the only argument; any failure is printed and swallowed.
                        BaseAdapter adapter = ServiceLocator.getModuleRegistry().getAdapter("nf_firebase_performance_lib");
                        startPerformanceMethod.invoke(adapter, data);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case "LogPerfStop": {
                String data = dispatchEvent.getString();
                if(stopPerformanceMethod != null){
                    try {
                        BaseAdapter adapter = ServiceLocator.getModuleRegistry().getAdapter("nf_firebase_performance_lib");
                        // Mirrors the start case through the cached stopPerformance method.
                        stopPerformanceMethod.invoke(adapter, data);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }
    /**
     * Set only by initPerformance; while null, the matching perf events are ignored.
     */
    public Method startPerformanceMethod;
    public Method stopPerformanceMethod;
    /**
     * The performance adapter is optional. If it is absent, both methods stay null.
     * getDeclaredMethod only sees methods declared on that exact class, not inherited ones; both
     * are private there, hence setAccessible.
     */
    public final void initPerformance() {
        // A null result skips both registration and the method lookups, leaving both Method fields
        // null.
        BaseAdapter performance = ComponentLookup.invokeFactory("com.nf.firebase.core.perf.FBPerformance", "getInstance", mActivity);
        if (performance != null) {
            ServiceLocator.getModuleRegistry().register("nf_firebase_performance_lib", performance);
            try {
                startPerformanceMethod = performance.getClass().getDeclaredMethod("startPerformance", String.class);
                startPerformanceMethod.setAccessible(true);
                stopPerformanceMethod = performance.getClass().getDeclaredMethod("stopPerformance", String.class);
                stopPerformanceMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Adds msg to the Crashlytics custom log that is attached to later crash and non-fatal
     * reports.
     */
    public final void logMessage(String msg) {
        crashlytics.log(msg);
    }
}
