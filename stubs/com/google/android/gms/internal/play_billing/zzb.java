// Stand-in for the Play Billing library's logger (zzj: warning).
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zzb {
    public static void zzj(String tag, String msg) {
        Log.w(tag, msg);
    }
}
