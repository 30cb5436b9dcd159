/*
 * Launches the activity once and checks the start-up chain: the manifest's application class, the
 * Unity player mounted and focused as the content view, and the single InitSDKType message sent to
 * Unity.
 */
package com.brabevel.xingfeiinc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start: also the README's way to run the app, printing the Unity and SDK log lines. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void printLog() {
		// Sending Robolectric's log to standard output prints the Unity and SDK lines while the
		// test runs.
		ShadowLog.stream = System.out;
	}

	@Test
	public void launchCreatesApplicationShowsUnityPlayerAndInitsSdk() {
		MainActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();

		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.mUnityPlayer, content.getChildAt(0));
		assertTrue(activity.mUnityPlayer instanceof UnityPlayer);
		assertTrue(activity.mUnityPlayer.isFocused());
		// Start-up sends exactly one message to Unity, carrying the same 16 that GetChannelID
		// returns.
		assertEquals("[ClientRoot InitSDKType 16]", UnitySide.messages().toString());
	}
}
