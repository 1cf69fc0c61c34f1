package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.util.Log;

/**
 * Part of the small replacement for Amazon Mobile Analytics (not served by any registry): the
 * analytics session, which knows whether it is paused.
 */
public class SessionClient
{
	private boolean paused = false;

	public synchronized void pauseSession()
	{
		paused = true;
		Log.i("MobileAnalytics", "session paused");
	}

	public synchronized void resumeSession()
	{
		paused = false;
		Log.i("MobileAnalytics", "session resumed");
	}
}
