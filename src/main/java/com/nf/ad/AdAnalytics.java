/*
 * Builds one "nf_ad_event" analytics event per ad step and sends it through the analytics service
 * from ServiceLocator. The platform name set by SetPlatform is stamped on every event, and AnaInit
 * records a start time that AnaInitSuccess turns into the init duration.
 */
package com.nf.ad;

import android.util.Log;

import app.common.TextUtil;

import com.nf.util.NFBundle;

import core.ServiceLocator;

public class AdAnalytics
{
  private static long mInitTime;
  private static String _platform;

  public static void SetPlatform(String name) {
    _platform = name;
  }

  public static void AnaInit() {
    mInitTime = System.currentTimeMillis();
    Analytics("init", "", "","","",-1,-1);
  }

  public static void AnaInitSuccess() {

    // Milliseconds elapsed since AnaInit, reported below in seconds.
    long time = System.currentTimeMillis() - mInitTime;

    Analytics("init_success", "", "","","",-1,time);
  }

  /**
   * The ad objects' event form: value is the place id (or ""), error the code on *_fail events.
   */
  public static void Analytics(String adType, String name, String value, String error) {
    Analytics(adType, name, value, "", error, -1, -1);
  }

  /**
   * Passing -1 for aecpm or elapsedMillis leaves out value and nf_time. A missing platform or type
   * is only logged, and the event is still built and sent.
   */
  public static void Analytics(String adType,String name,String value,String source,String error,double aecpm, long elapsedMillis){
    if(TextUtil.isNullOrEmpty(_platform)){
      Log.e("nf_ad_lib", "_platform is null");
    }
    if(adType == null){
      Log.e("nf_ad_lib", "adType is null");
    }
    NFBundle bn = NFBundle.create("ad_platform", _platform);
    bn.eventName = "nf_ad_event";
    bn.putString("nf_type", adType);
    if(!TextUtil.isNullOrEmpty(name)) bn.putString("nf_name", name);
    if(!TextUtil.isNullOrEmpty(value)) bn.putString("nf_value", value);
    if(!TextUtil.isNullOrEmpty(source)) bn.putString("nf_source", source);
    if(!TextUtil.isNullOrEmpty(error)) bn.putString("nf_error", error);
    if(elapsedMillis >=0){
      // Milliseconds become seconds, e.g. 2500 gives 2.5.
      bn.putDouble("nf_time", (double) elapsedMillis/1000);
    }
    if(aecpm > 0){
      bn.putDouble("value", aecpm);
    }
    if (ServiceLocator.getAnalytics() != null) {
      ServiceLocator.getAnalytics().onEvent2("nf_ad_event", bn);
    }
    // Recycled even when no analytics service is registered.
    bn.recycle();
  }
}
