package com.ELLEVEL.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (see README.md): launches the app under Robolectric and prints its log. It asserts
 * nothing and is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
	@Test
	public void start() throws Exception
	{
		// Sends Robolectric's log to standard output so the run shows what the app logged.
		ShadowLog.stream = System.out;
		AppHost.start();
	}
}
