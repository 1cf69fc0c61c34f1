package com.ellevel.WaterGirl;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
