/*
 * Checks values that MainActivity reads from the manifest, system settings and system services:
 * the channel and app ids, the device id it derives and stores, the network class codes, and GBK
 * URL encoding. Every test launches a fresh activity. The device id tests rely on Robolectric
 * letting them set ANDROID_ID and the telephony device id before the first read.
 */
package com.brabevel.xingfeiinc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {
	private static MainActivity launch() {
		return Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
	}

	@Test
	public void channelSdkAndVersionComeFromTheManifest() throws Exception {
		MainActivity activity = launch();
		// GetVersionName is private, so it is reached by reflection.
		Method versionName = MainActivity.class.getDeclaredMethod("GetVersionName");
		versionName.setAccessible(true);

		// The test name says these come from the manifest, so changing the manifest's meta-data
		// changes these expectations.
		assertEquals(16, activity.GetChannelID());
		assertEquals("eagle_cn", activity.GetChannelCode());
		assertEquals(313, activity.GetEgaleID());
		assertEquals("1.0.0", versionName.invoke(activity));
	}

	@Test
	public void deviceIdIsMadeOnceAndKeptInPreferences() {
		MainActivity activity = launch();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		// The expected id is the name-based UUID of the ANDROID_ID's UTF-8 bytes.
		String expected = UUID.nameUUIDFromBytes("a1b2c3d4e5f60718".getBytes(StandardCharsets.UTF_8)).toString();

		assertEquals(expected, activity.GetADUDIDUDID());
		// After the first read the id is stored, so a changed ANDROID_ID, and even a new activity,
		// still get the first value.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "ffffffffffffffff");
		assertEquals(expected, activity.GetADUDIDUDID());
		assertEquals(expected, launch().GetADUDIDUDID());
	}

	@Test
	public void sharedBuggyAndroidIdFallsBackToTheTelephonyDeviceId() {
		MainActivity activity = launch();
		// The test treats this ANDROID_ID as shared by many devices, so the id must be derived
		// from the telephony device id instead.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("860000000000001");

		assertEquals(UUID.nameUUIDFromBytes("860000000000001".getBytes(StandardCharsets.UTF_8)).toString(),
				activity.GetADUDIDUDID());
	}

	@Test
	public void networkTypeAndMobileClass() {
		MainActivity activity = launch();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// An active Wi-Fi network maps to 3, and no active network maps to 0.
		assertEquals(3, activity.GetNetworkType());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(0, activity.GetNetworkType());

		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		// LTE must fall in mobile class 3.
		assertEquals(3, activity.GetNetworkMobileClass());
	}

	@Test
	public void gbkUrlCodeEscapesEachChineseCharacterInTwoBytes() {
		// Each of the three Chinese characters becomes two %XX byte escapes, and the space becomes
		// a plus sign.
		assertEquals("%B3%E8%CE%EF+%C3%FB", launch().Turn_GBK_URLCode("宠物 名"));
	}
}
