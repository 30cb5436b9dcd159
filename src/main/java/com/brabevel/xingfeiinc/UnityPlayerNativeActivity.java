package com.brabevel.xingfeiinc;

/**
 * The launcher activity: the game itself, which the notification and RestartPackage open.
 */
public class UnityPlayerNativeActivity extends MainActivity {
}
