/*
 * Application class that keeps the EagleApplication startup and adds nothing of its own.
 */
package com.brabevel.xingfeiinc;

import com.eagle.mixsdk.sdk.EagleApplication;

public class MyApplication extends EagleApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
