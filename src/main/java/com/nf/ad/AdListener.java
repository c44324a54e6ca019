package com.nf.ad;

/**
 * Receives the ad status of every ad object. The AdInfo is pooled and recycled right after the
 * call, so a listener must not keep it.
 */
public interface AdListener {
    void OnVideoAdReward(AdInfo info);

    void AdStatusListen(AdInfo info);
}
