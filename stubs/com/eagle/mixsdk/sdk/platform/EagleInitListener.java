/*
 * Stand-in for the Eagle channel SDK (sign-in and billing), which no package registry serves.
 * It keeps only what this game calls.
 */
package com.eagle.mixsdk.sdk.platform;

import com.eagle.mixsdk.sdk.ProductQueryResult;
import com.eagle.mixsdk.sdk.verify.EagleToken;

import java.util.List;

public interface EagleInitListener {
	void onInitResult(int code, String message);

	void onLoginFail(int code, String message);

	void onLoginResult(int code, EagleToken token);

	void onLogout();

	void onPayResult(int code, String message);

	void onProductQueryResult(List<ProductQueryResult> results);

	void onSwitchAccount(EagleToken token);
}
