/*
 * Stand-in for the Eagle channel SDK (sign-in and billing), which no package registry serves.
 * It keeps only what this game calls.
 */
package com.eagle.mixsdk.sdk.impl.listeners;

import com.eagle.mixsdk.sdk.verify.EagleOrder;

public interface ISDKOrderIDListener {
	void onFailed(int code, String message);

	void onSuccess(EagleOrder order);
}
