package com.unity3d.player;

/**
 * Stand-in for the Unity engine's player activity, which is not served by any registry.
 */
public class UnityPlayerActivity extends UnityPlayerNativeActivity
{
}
