/*
 * Wraps Firebase Performance tracing in a lazily created singleton adapter whose constructor logs
 * the library version. Init reads a boolean resource and uses it to switch the Firebase
 * performance logger's logcat output on or off. Traces are started by name and kept in a static
 * map, and stopping a name stops that trace and drops it from the map.
 */
package com.nf.firebase.core.perf;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.common.AppInfo;
import app.common.Logger;

import com.carrom.board.multiplayer.pool.R;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.metrics.Trace;
import com.nf.adapter.BaseAdapter;

import java.util.HashMap;

public class FBPerformance extends BaseAdapter  {
    @SuppressLint("StaticFieldLeak")
    public static FBPerformance instance;
    /**
     * Static, so every instance shares these running traces, keyed by the name each was started
     * with.
     */
    public static HashMap<String, Trace> traces = new HashMap<String, Trace>();
    public String traceName = "startup_trace";

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static FBPerformance getInstance() {
        if(instance == null){
            instance = new FBPerformance();
        }
        return instance;
    }
    public FBPerformance(){
        LogVersionName("nf_firebase_performance_lib", "com.nf.firebase.core.perf.BuildConfig");
    }

    @Override
    public final void Init(Activity activity) {
        boolean logEnabled =  AppInfo.getResourceBoolean(R.bool.lib_firebase_log_enabled);
        AndroidLogger logger = AndroidLogger.getInstance();
        logger.setLogcatEnabled(logEnabled);
    }
    private void startPerformance(String traceName) {
        Trace trace = FirebasePerformance.getInstance().newTrace(traceName);
        Logger.logInfo("FBCrashlytics", "Starting trace");
        trace.start();
        // A second start under a name already in the map replaces the stored entry with the new
        // trace.
        traces.put(traceName, trace);
    }

    private void stopPerformance(String traceName){
        // A name that was never started, or was already stopped, is ignored instead of failing.
        if(traces.containsKey(traceName)){
            Trace trace = traces.get(traceName);
            trace.stop();
            // Removing the entry lets the same name be started again as a fresh trace.
            traces.remove(traceName);
        }
    }

}
