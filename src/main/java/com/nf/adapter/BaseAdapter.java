/*
 * Base class for platform adapters. It holds the host activity, a debug flag, a JSON parameter
 * object and a channel string, and gives empty init, lifecycle and message hooks that subclasses
 * override as needed.
 */
package com.nf.adapter;

import app.common.TextUtil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import core.BaseComponent;

import com.alibaba.fastjson.JSONObject;

public class BaseAdapter extends BaseComponent {
	public Activity mActivity;
	public boolean _isDebug;
	public JSONObject mParaObject;
	public boolean isInit =false;

	public String mParameterChannel=""; // 渠道参数
	private String mParameter=""; // 渠道参数
	public JSONObject ParaObject() {
		return mParaObject;
	}

	/**
	 * Builds the suffix once and caches it: with mParameterChannel "gp" the first call stores and
	 * returns "_gp". Later calls return the cached value even if the channel changes, and an empty
	 * channel yields "_", which is cached too.
	 */
	public String GetParameterChannel(){
		if (TextUtil.isNullOrEmpty(mParameter)) {
			mParameter = "_" + mParameterChannel;
		}
		return mParameter;
	}

	public void Init(){
	}

	public Activity GetActivity() {
		return mActivity;
	}
	
	public void myHandleMessage(Message message) {
	}

	public void Init(Activity inActivity) {
	}

	public void Init(Application application) {
	}

	public void initSdk(){}

	@Deprecated
	public void initApplication(Application application) {
	}

	public void onStop() {
	}

	public void handlePushData(boolean isFirebase) {
	}

	public void onPause() {
	}

	public void onResume() {
	}


	public void onResume(Bundle intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	public void onNewIntent(Intent intent) {}

}
