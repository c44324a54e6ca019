/*
 * Forwards lifecycle steps to SdkManager's AppHelper like the ComponentActivity base, but on
 * AppCompatActivity. onCreate registers the helper's message and resume callbacks against
 * myHandleMessage and onResume2. onResume2 is empty here, so a reported resume does nothing unless
 * a subclass overrides it. No activity-result contracts are registered and onStart is not
 * overridden.
 */
package com.nf.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import common.NfLog;

import com.nf.adapter.BaseAdapter;

import callback.MessageHandler;
import callback.ResumeCallback;

import sdk.SdkManager;

import reflect.ReflectUtil;

import app.AppHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public class AppCompatActivityBase extends androidx.appcompat.app.AppCompatActivity
{
  /**
   * Filled by the first successful lookup and reused afterwards; stays null, and is looked up
   * again, while the lookup fails.
   */
  public Method enterForegroundMethod;
  public String receiverClassName;
  public String receiverMethodName;
  
  public AppCompatActivityBase() {
    this.enterForegroundMethod = null;
    this.receiverClassName = "com.nf.service.UnitySendMessage";
    this.receiverMethodName = "EnterForeground";
  }
  
  public void enterForeground() {
    try {
      if (this.enterForegroundMethod == null) {
        this.enterForegroundMethod = ReflectUtil.getMethod(this.receiverClassName, this.receiverMethodName, new Class[] { String.class });
      }
      if (this.enterForegroundMethod != null) {
        // Invoked with an empty string; only the two checked reflection exceptions are caught, and
        // unchecked ones reach the caller.
        this.enterForegroundMethod.invoke((Object)this, (Object[])new String[] { "" });
      }
    }
    catch (IllegalAccessException ex) {
      NfLog.error("enterForeground IllegalAccessException error =" + ex.getMessage());
      ex.printStackTrace();
    }
    catch (InvocationTargetException ex) {
      NfLog.error("enterForeground InvocationTargetException error =" + ex.getMessage());
      ex.printStackTrace();
    }
  }
  
  public void showAdInspector(final View view) {
    // Skipped unless both the ad manager and its ad base exist; the splash is turned off only when
    // the inspector is shown.
    if (SdkManager.getAdManager() != null && SdkManager.getAdManager().GetAdBase() != null) {
      SdkManager.getAdManager().GetAdBase().ShowAdInspector();
      SdkManager.getAppHelper().setSplashEnabled(false);
    }
  }

  public void closeSplash() {
    SdkManager.getAppHelper().closeSplash();
  }

  public void myHandleMessage(final Message message) {
    NfLog.debug("myHandleMessage");
  }
  
  /**
   * Hook run by the helper's resume callback; empty by default.
   */
  public void onResume2() {
  }

  public void showAd(final int n,final String convValue,int wordLen,int wordScore) {
  }
  
  public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    SdkManager.getAppHelper().onActivityResult(requestCode, resultCode, intent);
  }
  
  public void onCreate(final Bundle bundle) {
    super.onCreate(bundle);
    // Super must run first; the helper gets this activity plus callbacks routed to myHandleMessage
    // and onResume2.
    SdkManager.getAppHelper().onCreate(this, new MessageHandler(){
      @Override
      public final void handleMessage(final Message message) {
        AppCompatActivityBase.this.myHandleMessage(message);
      }
    }, new ResumeCallback(){
      @Override
      public final void onResume() {
        AppCompatActivityBase.this.onResume2();
      }
    });
  }
  
  public void onDestroy() {
    NfLog.debug("app onDestroy");
    // Helper cleanup runs before the framework destroys the activity.
    SdkManager.getAppHelper().onDestroy();
    super.onDestroy();
  }
  
  public void onNewIntent(final Intent intent) {
    super.onNewIntent(intent);
    final AppHelper helper = SdkManager.getAppHelper();
    Objects.requireNonNull(helper);
    // The FCM adapter, if registered, gets the intent first; the helper always gets it afterwards.
    final BaseAdapter adapter = SdkManager.getAdapterManager().getAdapter("nf_fcm_lib");
    if (adapter != null) {
      adapter.onNewIntent(intent);
    }
    helper.onNewIntent(intent);
  }
  
  public void onPause() {
    super.onPause();
    SdkManager.getAppHelper().onPause();
  }
  
  public void onResume() {
    super.onResume();
    SdkManager.getAppHelper().onResume();
  }

  public void onStop() {
    super.onStop();
      // Throws NullPointerException if no AppHelper is available.
      Objects.requireNonNull(SdkManager.getAppHelper());
  }

  public void showSplash() {
    SdkManager.getAppHelper().showSplash();
  }

}
