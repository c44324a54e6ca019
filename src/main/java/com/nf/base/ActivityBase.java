/*
 * Base activity that hands each lifecycle step to the AppHelper from SdkManager, and wires the
 * helper's message and resume callbacks back to the overridable hooks myHandleMessage and
 * onResume2. A resume reported by the helper runs onResume2, which here calls enterForeground to
 * invoke a method found by reflection. renderView lays an inflated layout over the current content
 * and keeps its image view as the helper's splash view, hidden at first. SdkManager must already
 * supply an AppHelper before onCreate, because most callbacks dereference it directly.
 */
package com.nf.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import common.NfLog;

import com.applovin.impl.adview.q_2;
import com.nf.adapter.BaseAdapter;

import contract.RequestPermissionContract;
import contract.StartIntentContract;

import callback.MessageHandler;
import callback.ResumeCallback;

import sdk.SdkManager;

import reflect.ReflectUtil;

import result.ContractCallbacks;

import permission.PermissionUtil;

import app.AppHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class ActivityBase extends androidx.activity.ComponentActivity
{
  public static final int noFlags;
  /**
   * Cached result of the reflective lookup; while the lookup fails it stays null and is retried on
   * the next call.
   */
  public Method enterForegroundMethod;
  /**
   * Class and method looked up by enterForeground; the method must take a single String.
   */
  public String receiverClassName;
  public String receiverMethodName;

  public ActivityBase() {
    this.enterForegroundMethod = null;
    this.receiverClassName = "com.nf.service.UnitySendMessage";
    this.receiverMethodName = "EnterForeground";
    this.registerForActivityResult(new StartIntentContract(), q_2.l);
  }

  public void enterForeground() {
      try {
          // Looked up once by reflection, then invoked on every return to the foreground
          if (this.enterForegroundMethod == null) {
              this.enterForegroundMethod = ReflectUtil.getMethod(this.receiverClassName, this.receiverMethodName, new Class[] { String.class });
          }
          if (this.enterForegroundMethod != null) {
              // Only the two checked reflection exceptions below are caught; unchecked ones from
              // the call reach the caller.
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
    // Does nothing unless both the ad manager and its ad base exist; the splash is turned off only
    // when the inspector is shown.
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
  
  public void onResume2() {
    this.enterForeground();
  }

  public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    SdkManager.getAppHelper().onActivityResult(requestCode, resultCode, intent);
  }

  public void onCreate(final Bundle bundle) {
    super.onCreate(bundle);
    // Super must run first; the helper receives this activity and the callbacks it later uses for
    // messages and resumes.
    SdkManager.getAppHelper().onCreate(this, new MessageHandler(){
      @Override
      public final void handleMessage(final Message message) {
          ActivityBase.this.myHandleMessage(message);
      }
    }, new ResumeCallback(){
      @Override
      public final void onResume() {
        ActivityBase.this.onResume2();
      }
    });
    // Throws NullPointerException here if SdkManager has no config.
    Objects.requireNonNull(SdkManager.getConfig());
    // Permission results from this launcher go to ContractCallbacks.permissionCallback.
    this.registerForActivityResult(new RequestPermissionContract(), ContractCallbacks.permissionCallback);
    HashMap callbacks = PermissionUtil.callbacks;
  }

  public void onDestroy() {
    NfLog.debug("app onDestroy");
    // The helper is torn down before the framework's onDestroy runs.
    SdkManager.getAppHelper().onDestroy();
    super.onDestroy();
  }

  public void onNewIntent(final Intent intent) {
    super.onNewIntent(intent);
    final AppHelper helper = SdkManager.getAppHelper();
    Objects.requireNonNull(helper);
    // The FCM adapter, when registered, sees the new intent before the helper does.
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

  public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarded with the helper's activity, not this instance.
    PermissionUtil.onRequestPermissionsResult(SdkManager.getAppHelper().activity, requestCode, permissions, grantResults);
  }

  public void onResume() {
    super.onResume();
    SdkManager.getAppHelper().onResume();
  }

  public void onStart() {
    super.onStart();
      Objects.requireNonNull(SdkManager.getAppHelper());
      final Iterator<Map.Entry<String, BaseAdapter>> iterator = SdkManager.getAdapterManager().adapters.entrySet().iterator();
      while (iterator.hasNext()) {
          final Map.Entry<String, BaseAdapter> entry = iterator.next();
          NfLog.logTagged("nf_common_lib", "app onStart ", entry.getKey());
          entry.getValue().onPause();
      }
  }

  public void onStarted() {
  }

  public void onStop() {
    super.onStop();
      Objects.requireNonNull(SdkManager.getAppHelper());
  }
  
  public void renderView() {
      final AppHelper helper = SdkManager.getAppHelper();
      Objects.requireNonNull(helper);
      try {
          // Full width and height (-1 is MATCH_PARENT), centred horizontally (gravity 1).
          final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
          layoutParams.gravity = 1;
          final View inflate = LayoutInflater.from(helper.activity).inflate(com.carrom.board.multiplayer.pool.R.layout.nf_main_activity, null);
          if (inflate != null) {
              // Added over the existing content, so this layout sits on top of whatever
              // setContentView installed.
              helper.activity.addContentView(inflate, layoutParams);
              helper.splashView = (ImageView)helper.activity.findViewById(com.applovin.mediation.R.id.imageView);
              if (helper.splashView != null) {
                  helper.splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
              }
          }
      }
      catch (final Exception ex) {
          // Any inflation or lookup failure is only logged; the hiding step below still runs.
          NfLog.logException("nf_common_lib", ex);
      }
      if (helper.splashView != null) {
          // 8 is View.GONE, so the splash starts hidden.
          helper.splashView.setVisibility(8);
      }
  }
  
  public void showAd(final int n,final String convValue,int wordLen,int wordScore) {
  }

  public void showSplash() {
    SdkManager.getAppHelper().showSplash();
  }

  static {
    noFlags = 0;
  }
}
