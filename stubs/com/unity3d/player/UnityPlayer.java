package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player, which is not served by any registry. With no engine to
 * receive them, messages for the game's objects are written to the Android log.
 */
public class UnityPlayer
{
	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
