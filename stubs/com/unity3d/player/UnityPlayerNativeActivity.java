package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's native activity, which is not served by any registry: a plain
 * Activity, so that the app's activities can run without the engine.
 */
public class UnityPlayerNativeActivity extends Activity
{
}
