/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). It renders nothing:
 * it is a plain FrameLayout that logs, under the tag "Unity", each message sent to the Unity side
 * and each event and lifecycle call that reaches it.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	private static final String TAG = "Unity";

	public UnityPlayer(Context context)
	{
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Only logs here, unlike Unity, which calls the named method on that GameObject in the running
	 * scene with the message string.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i(TAG, "UnitySendMessage " + gameObject + " " + method + " " + message);
	}

	public boolean injectEvent(KeyEvent event)
	{
		Log.i(TAG, "injectEvent " + event);
		return true;
	}

	public boolean injectEvent(MotionEvent event)
	{
		Log.i(TAG, "injectEvent " + event);
		return true;
	}

	public void resume()
	{
		Log.i(TAG, "resume");
	}

	public void pause()
	{
		Log.i(TAG, "pause");
	}

	public void quit()
	{
		Log.i(TAG, "quit");
	}

	public void configurationChanged(Configuration newConfig)
	{
		Log.i(TAG, "configurationChanged " + newConfig);
	}

	public void windowFocusChanged(boolean hasFocus)
	{
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}
}
