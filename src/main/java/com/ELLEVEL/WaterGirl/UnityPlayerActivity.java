package com.ellevel.WaterGirl;

/**
 * Adds nothing to its superclass; it only provides a class under this package.
 */
public class UnityPlayerActivity extends UnityPlayerNativeActivity
{
}
