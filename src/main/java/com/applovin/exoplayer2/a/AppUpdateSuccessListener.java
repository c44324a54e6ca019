package com.applovin.exoplayer2.a;

import app.common.Logger;

import android.app.Activity;
import android.content.IntentSender;

import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.nf.notification.NFNotification;

import java.util.Objects;

import update.AppUpdateHelper;

public final class AppUpdateSuccessListener implements p_2.a_2, OnSuccessListener {
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void invoke(Object listener) {
        a_2.J((b_2.a_2) this.first, (j_2) this.second, (m_2) this.third, (b_2) listener);
    }

    @Override
    public final void onSuccess(Object result) {
        AppUpdateHelper helper = (AppUpdateHelper) this.first;
        h5.b_2 appUpdateManager = (h5.b_2) this.second;
        Activity activity = (Activity) this.third;
        h5.a_2 appUpdateInfo = (h5.a_2) result;
        Objects.requireNonNull(helper);
        StringBuilder builder = new StringBuilder();
        builder.append("appUpdateInfo.updateAvailability() =");
        builder.append(appUpdateInfo.a);
        builder.append(";mAppUpdateType=");
        builder.append(helper.mAppUpdateType);
        String message = builder.toString();
        Logger.logDebugTagged("nf_google_play_core_lib", message);
        NFNotification.PushData("Firebase_Data_Log", "LogNormal", message);
        if (appUpdateInfo.a == 2 && appUpdateInfo.a(h5.c_2.c(helper.mAppUpdateType)) != null) {
            StringBuilder request = android.support.v4.media.b_2.b("Request the update.");
            Logger.logDebugTagged("nf_google_play_core_lib",
                                    request.append(appUpdateInfo.a).toString());
            try {
                appUpdateManager.a(appUpdateInfo, helper.mAppUpdateType, activity);
            } catch (IntentSender.SendIntentException sendIntentException) {
                sendIntentException.printStackTrace();
            }
        }
    }

    public AppUpdateSuccessListener(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
