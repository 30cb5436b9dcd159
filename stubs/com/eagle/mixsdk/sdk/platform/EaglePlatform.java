/*
 * Stand-in for the Eagle channel SDK (sign-in and billing), which no package registry serves.
 * It keeps only what this game calls.
 */
package com.eagle.mixsdk.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.eagle.mixsdk.sdk.PayParams;
import com.eagle.mixsdk.sdk.UserExtraData;
import com.eagle.mixsdk.sdk.impl.listeners.ISDKOrderIDListener;
import com.eagle.mixsdk.sdk.listeners.EagleBindMobileListener;
import com.eagle.mixsdk.sdk.verify.EagleOrder;
import com.eagle.mixsdk.sdk.verify.EagleToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class EaglePlatform {
	private static final String TAG = "EagleSDK";
	/** Result codes: init and bind success, login success, pay success, pay not done. */
	private static final int CODE_SUCCESS = 1;
	private static final int CODE_LOGIN_SUCCESS = 4;
	private static final int CODE_PAY_SUCCESS = 10;
	private static final int CODE_PAY_FAIL = 11;
	private static final int CODE_BIND_FAIL = 0;
	private static final EaglePlatform instance = new EaglePlatform();

	private final Set<String> supportedMethods = new HashSet<String>(
			Arrays.asList("login", "logout", "switchLogin", "customerService", "bindMobile"));
	private Activity activity;
	private EagleInitListener listener;
	private String userID = newUserID();
	private boolean paid = false;

	public static EaglePlatform getInstance() {
		return instance;
	}

	/** Lets a test add or remove a method from what this channel supports. */
	public void setSupportMethod(String name, boolean supported) {
		if (supported) {
			supportedMethods.add(name);
		} else {
			supportedMethods.remove(name);
		}
	}

	/** Billing stays unpaid unless a test sets it to paid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void init(Activity activity, EagleInitListener listener) {
		this.activity = activity;
		this.listener = listener;
		Log.i(TAG, "init " + activity.getClass().getName());
		listener.onInitResult(CODE_SUCCESS, "init success");
	}

	public boolean isSupportMethod(String name) {
		return supportedMethods.contains(name);
	}

	public void login(Activity activity) {
		listener.onLoginResult(CODE_LOGIN_SUCCESS, signIn());
	}

	public void switchLogin() {
		userID = newUserID();
		listener.onSwitchAccount(signIn());
	}

	public void logout() {
		Log.i(TAG, "logout " + userID);
		listener.onLogout();
	}

	public void submitExtraData(UserExtraData data) {
		Log.i(TAG, "submitExtraData " + data);
	}

	public void pay(Activity activity, PayParams params, ISDKOrderIDListener orderListener) {
		Log.i(TAG, "pay gameOrderID=" + params.getGameOrderID() + " product=" + params.getProductId()
				+ " " + params.getProductName() + " price=" + params.getPrice() + " role=" + params.getRoleId()
				+ " " + params.getRoleName() + " server=" + params.getServerId() + " " + params.getServerName());
		if (paid) {
			EagleOrder order = new EagleOrder(UUID.randomUUID().toString(), params.getGameOrderID());
			orderListener.onSuccess(order);
			listener.onPayResult(CODE_PAY_SUCCESS, "paid " + order);
		} else {
			orderListener.onFailed(CODE_PAY_FAIL, "unpaid");
			listener.onPayResult(CODE_PAY_FAIL, "unpaid " + params.getGameOrderID());
		}
	}

	public void exitSDK() {
		Log.i(TAG, "exitSDK");
		activity.finish();
	}

	public void openCustomerService(String id) {
		Log.i(TAG, "openCustomerService " + id);
	}

	public void openBindMobilePage(Activity activity, String gameInfo, EagleBindMobileListener bindListener) {
		String roleId = "";
		try {
			roleId = new JSONObject(gameInfo).optString("roleId");
		} catch (JSONException e) {
			Log.w(TAG, "openBindMobilePage: bad game info " + gameInfo);
		}
		if (roleId.isEmpty()) {
			bindListener.onResult(CODE_BIND_FAIL, "bind mobile failed: role is missing");
		} else {
			bindListener.onResult(CODE_SUCCESS, "mobile bound for role " + roleId);
		}
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** Signs the current guest account in with a fresh token. */
	private EagleToken signIn() {
		Log.i(TAG, "signIn " + userID);
		return new EagleToken(userID, "guest_" + userID, UUID.randomUUID().toString());
	}

	private static String newUserID() {
		return String.valueOf(100000 + (long) (Math.random() * 900000));
	}
}
