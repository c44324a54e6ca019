/*
 * Counts down the splash duration in one-second ticks, writing the whole seconds left into
 * AdSplash.remainingSeconds and 0 at the finish.
 */
package com.nf.admob.ad;

import android.os.CountDownTimer;


import app.common.Logger;

public final class SplashCountdownTimer extends CountDownTimer {
    public final AdSplash splash;

    public SplashCountdownTimer(AdSplash adSplash, long durationMillis) {
        super(durationMillis, 1000L);
        this.splash = adSplash;
    }

    @Override
    public void onFinish() {
        this.splash.remainingSeconds = 0L;
        Logger.logDebugTagged("nf_admob_lib", "Splash Done.");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up with +1, so 2500 ms left gives 2500/1000+1 = 3.
        this.splash.remainingSeconds = (millisUntilFinished / 1000) + 1;
        Logger.logDebugTagged("nf_admob_lib", "Splash App is done loading in: " + this.splash.remainingSeconds);
    }
}
