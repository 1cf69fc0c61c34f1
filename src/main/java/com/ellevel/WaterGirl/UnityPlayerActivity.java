/*
 * Named activity that takes every behaviour from Unity's native player activity.
 */
package com.ellevel.WaterGirl;

import com.unity3d.player.UnityPlayerNativeActivity;

public class UnityPlayerActivity extends UnityPlayerNativeActivity
{
}
