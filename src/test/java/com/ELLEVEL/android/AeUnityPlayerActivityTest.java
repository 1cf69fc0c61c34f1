/*
 * Drives AeUnityPlayerActivity through its lifecycle under Robolectric and reads the results from
 * the log: starting delivers a test analytics event and asks for MessageReceivingService with a
 * project number, pause and resume bracket an event delivery, and destroy clears the activity that
 * AeAndroidDevice reads.
 */
package com.ELLEVEL.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.ellevel.sns.MessageReceivingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AeUnityPlayerActivityTest
{
	@Test
	public void startDeliversTheEventAndAsksForPushRegistration()
	{
		Robolectric.buildActivity(AeUnityPlayerActivity.class).setup();

		// The stub EventClient logs an event only when submitEvents runs, so this line also shows
		// that the activity submitted the event during setup().
		assertTrue(AppHost.log("MobileAnalytics").contains(
				"delivered to YOUR_ANALYTICS_ID: Android!! attributes={AndroidTest=ABCDEFG} metrics={}"));
		// Robolectric only records the service request; the test reads the first recorded one
		// instead of running it.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MessageReceivingService.class.getName(), service.getComponent().getClassName());
		assertEquals("YOUR_PROJECT_NUMBER", service.getStringExtra("project_number"));
	}

	@Test
	public void pauseAndResumeDriveTheSessionAndDestroyForgetsTheActivity()
	{
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		ActivityController<AeUnityPlayerActivity> controller = Robolectric.buildActivity(AeUnityPlayerActivity.class).setup();
		// An event is recorded first so the pause can be seen delivering it, since the stub client
		// logs only events recorded and not yet submitted.
		AeUnityPlayerActivity.analytics.getEventClient().recordEvent(
				AeUnityPlayerActivity.analytics.getEventClient().createEvent("paused"));

		controller.pause();
		controller.resume();
		List<String> log = AppHost.log("MobileAnalytics");
		// Only the last three entries are compared because setup() has already logged; their order
		// shows the session pauses before events are submitted and resumes after.
		assertEquals(Arrays.asList("session paused", "delivered to YOUR_ANALYTICS_ID: paused attributes={} metrics={}", "session resumed"),
				log.subList(log.size() - 3, log.size()));

		assertEquals("a1b2c3", new AeAndroidDevice().GetAndroidId());
		// After destroy the Android id is empty again, as after SetCurActivity(null), so destroy
		// must drop the activity that AeAndroidDevice reads.
		controller.pause().stop().destroy();
		assertEquals("", new AeAndroidDevice().GetAndroidId());
	}
}
