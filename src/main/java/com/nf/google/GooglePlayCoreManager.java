/*
 * Drives Google Play in-app update and in-app review flows in response to the
 * GooglePlayCore_customMethod channel. Init subscribes and, when the Firebase adapter is
 * registered, pushes an appUpdate request onto that same channel. customMethod switches on the
 * event type and runs each flow on the UI thread. The update flow keeps its UpdateHelper between
 * calls so onActivityResult can read its type, while the review helper is dropped after each
 * request. The app_update_long preference links the two: it is set when an optional update returns
 * a non-OK result, and it suppresses later optional prompts.
 */
package com.nf.google;

import app.analytics.DefaultAdListener;
import app.common.Logger;
import app.common.SettingStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import appupdate.UpdateComponent;
import appupdate.UpdateContextModule;
import appupdate.UpdateManager;
import appupdate.UpdateManagerFactory;

import core.ServiceLocator;

import store.StoreLauncher;

import com.google.android.play.core.review.b_2;
import com.nf.adapter.BaseAdapter;
import com.nf.event.NFEvent;
import com.nf.notification.NFNotification;

import java.util.Objects;

import com.alibaba.fastjson.JSON;

import model.PlayCoreParam;

import review.ReviewCompleteListener;
import review.ReviewHelper;

import reviewdebug.DebugReviewManager;

import reviewservice.ReviewServiceClient;

import update.AppUpdateSuccessListener;
import update.UpdateHelper;

public class GooglePlayCoreManager extends BaseAdapter{

    @SuppressLint("StaticFieldLeak")
    public static GooglePlayCoreManager instance;

    /**
     * Created lazily for each review request and cleared when that request's runnable finishes.
     */
    public ReviewHelper reviewHelper = null;
    /**
     * Kept once created; onActivityResult reads its updateType.
     */
    public UpdateHelper updateHelper = null;
    @Override
    public final void Init(Activity activity) {
        this.mActivity = activity;
        NFNotification.Subscribe("GooglePlayCore_customMethod",this,"customMethod");

        // The Firebase adapter's presence is the only trigger here; whether an update is offered
        // is decided later from DefaultAdListener.getLongParam.
        if (ServiceLocator.getModuleRegistry().getAdapter("nf_firebase_lib") != null) {
            NFNotification.PushData("GooglePlayCore_customMethod", "appUpdate");
        }
    }

    public GooglePlayCoreManager() {
        LogVersionName("nf_google_play_core_lib", "com.nf.google.play.core.lib.BuildConfig");
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static GooglePlayCoreManager getInstance() {
        if (instance == null) {
            instance = new GooglePlayCoreManager();
        }
        return instance;
    }

    private void customMethod(NFEvent val) {
        String eventName;
        // With an empty type, the string payload must parse to a non-null PlayCoreParam or
        // requireNonNull throws; the empty name then matches no case.
        if (val.mType.equals("")) {
            Objects.requireNonNull(JSON.parseObject(val.getString(), PlayCoreParam.class));
            eventName = "";
        } else {
            eventName = val.mType;
        }
        switch (eventName){
            case "appUpdate":
                mActivity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                long type = DefaultAdListener.getLongParam();
                                Logger.logDebugTagged("nf_google_play_core_lib", "app_update_long="+type);
                                // getLongParam selects the mode: values of 0 or below, and 3, skip
                                // updates; 2 sets updateType 1; any other positive value gives
                                // updateType 0. Example: 1 is type 0, and the flow returns early
                                // if app_update_long is already true.
                                if(type > 0 && type != 3) {
                                    if (updateHelper == null) {
                                        updateHelper = new UpdateHelper();
                                    }
                                    UpdateHelper helper = updateHelper;
                                    Context activity = mActivity;
                                    helper.updateType = 0;
                                    if (DefaultAdListener.getLongParam() == 2L) {
                                        helper.updateType = 1;
                                    }
                                    // An optional update that was already declined is not offered again
                                    if (helper.updateType == 0) {
                                        SharedPreferences preferences = SettingStore.getPreferences();
                                        if (preferences != null && preferences.getBoolean("app_update_long", false)) {
                                            return;
                                        }
                                    }
                                    UpdateComponent component;
                                    // Locking the factory class keeps a single shared
                                    // UpdateComponent. It is built from the application context,
                                    // or from the activity when that is null.
                                    synchronized (UpdateManagerFactory.class) {
                                        if (UpdateManagerFactory.component == null) {
                                            Context applicationContext = activity.getApplicationContext();
                                            UpdateContextModule module = new UpdateContextModule(applicationContext == null ? activity : applicationContext);
                                            UpdateManagerFactory.component = new UpdateComponent(module);
                                        }
                                        component = UpdateManagerFactory.component;
                                    }
                                    UpdateManager manager = (UpdateManager) component.managerProvider.get();
                                    // The update info arrives asynchronously and is handled by
                                    // AppUpdateSuccessListener, which receives the helper, the
                                    // manager and the context.
                                    manager.getUpdateInfo().addOnSuccessListener(new AppUpdateSuccessListener(helper, manager, activity));
                                }
                            }
                        });
                break;
            case "GotoReview":
            case "gotoReview":
                mActivity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (reviewHelper == null) {
                                    reviewHelper = new ReviewHelper();
                                }
                                ReviewHelper helper = reviewHelper;
                                Activity activity = mActivity;
                                try {
                                    // Because the helper is replaced on every request, a new
                                    // review manager is built each time.
                                    if (helper.reviewManager == null) {
                                        // Debug builds use a test review manager
                                        if (Logger.debugEnabled) {
                                            helper.reviewManager = new DebugReviewManager(activity);
                                        } else {
                                            Context applicationContext = activity.getApplicationContext();
                                            Context context = applicationContext == null ? activity : applicationContext;
                                            helper.reviewManager = new b_2(new ReviewServiceClient(context));
                                        }
                                    }
                                    // Completion is handled by ReviewCompleteListener, which holds
                                    // its own references to the helper and activity.
                                    helper.reviewManager.a().addOnCompleteListener(new ReviewCompleteListener(helper, activity));
                                } catch (ActivityNotFoundException e) {
                                    Log.e("nf_google_play_core_lib", "NFReview Connection failed:" + e.getMessage());
                                    // If no activity can handle the review, the store is opened
                                    // through a StoreLauncher created on first use.
                                    if (StoreLauncher.instance == null) {
                                        StoreLauncher.instance = new StoreLauncher();
                                    }
                                    StoreLauncher.instance.openStore(activity);
                                }
                                // Cleared whether or not the request succeeded, so the next
                                // request starts with a fresh helper.
                                reviewHelper = null;
                            }
                        });
                break;
        }
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        UpdateHelper helper = updateHelper;
        if (helper != null) {
            Logger.logDebugTagged("nf_google_play_core_lib", "Update flow failed! Result code: " + resultCode);
            // requestCode is not checked, so any activity result after an update check counts. A
            // non-OK result marks an optional update as declined; type 1 never sets the flag.
            if (resultCode != Activity.RESULT_OK && helper.updateType == 0) {
                SettingStore.putBooleanPref("app_update_long", true);
            }
        }
    }
}
