/*
 * Builds the Unity player only after super.onCreate has run, mounts it as the whole content view,
 * then focuses it; subclasses reach it through the protected mUnityPlayer field.
 */
package com.brabevel.xingfeiinc;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player: creates it, shows it as the content view and gives it focus. MainActivity
 * forwards input and lifecycle calls to it.
 */
public class UnityPlayerActivity extends Activity {
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}
}
