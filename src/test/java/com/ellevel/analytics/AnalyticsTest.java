/*
 * Checks that Analytics forwards to the static AeUnityPlayerActivity.analytics manager: Send
 * records a string value as an attribute and a number as a metric, OnPaused and OnResumed drive
 * the session around a submit, and every call does nothing while the manager is null.
 */
package com.ellevel.analytics;

import static org.junit.Assert.assertEquals;

import com.ELLEVEL.android.AeUnityPlayerActivity;
import com.ELLEVEL.android.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest
{
	@Test
	public void sendDeliversAttributeAndMetricEvents()
	{
		Robolectric.buildActivity(AeUnityPlayerActivity.class).setup();
		Analytics analytics = new Analytics();
		analytics.Send("Stage", "name", "1-1");
		analytics.Send("Score", "points", 2.5);

		// Entries 0 and 1 are logged while setup() starts the activity; each Send shows up without
		// a pause, so Send must submit at once, since the stub logs only on submit.
		assertEquals(Arrays.asList(
				"delivered to YOUR_ANALYTICS_ID: Stage attributes={name=1-1} metrics={}",
				"delivered to YOUR_ANALYTICS_ID: Score attributes={} metrics={points=2.5}"),
				AppHost.log("MobileAnalytics").subList(2, 4));
	}

	@Test
	public void pauseDeliversWhatWasRecordedAndResumeResumes()
	{
		Robolectric.buildActivity(AeUnityPlayerActivity.class).setup();
		AeUnityPlayerActivity.analytics.getEventClient().recordEvent(
				AeUnityPlayerActivity.analytics.getEventClient().createEvent("Quit"));
		Analytics analytics = new Analytics();
		analytics.OnPaused();
		analytics.OnResumed();

		assertEquals(Arrays.asList("session paused", "delivered to YOUR_ANALYTICS_ID: Quit attributes={} metrics={}", "session resumed"),
				AppHost.log("MobileAnalytics").subList(2, 5));
	}

	@Test
	public void everyCallSkipsWithoutAnalytics()
	{
		// The static field is cleared by hand, and no activity is built here to set it again, so
		// the log must stay empty.
		AeUnityPlayerActivity.analytics = null;
		new Analytics().Send("Stage", "name", "1-1");
		new Analytics().Send("Score", "points", 2.5);
		new Analytics().OnPaused();
		new Analytics().OnResumed();
		assertEquals(Collections.emptyList(), AppHost.log("MobileAnalytics"));
	}
}
