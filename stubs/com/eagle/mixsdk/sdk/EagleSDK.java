/*
 * Stand-in for the Eagle channel SDK (sign-in and billing), which no package registry serves.
 * It keeps only what this game calls.
 */
package com.eagle.mixsdk.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class EagleSDK {
	/** The manifest meta-data that carries the channel's app id. */
	private static final String APP_ID_KEY = "EAGLE_APPID";
	private static final EagleSDK instance = new EagleSDK();
	private Context context;

	public static EagleSDK getInstance() {
		return instance;
	}

	void onAppCreate(Context appContext) {
		context = appContext;
	}

	public int getAppID() {
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? 0 : metaData.getInt(APP_ID_KEY);
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
