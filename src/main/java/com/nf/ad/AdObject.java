package com.nf.ad;

/**
 * One placement's rules and what was counted for it: mCount (shows, kept in the "Ad_" + place id
 * preference) and mLastTime (last counted show, in memory only).
 */
public class AdObject {
    public AdConfigData mAdConfigData;
    public int mCount;
    public long mLastTime;
}
