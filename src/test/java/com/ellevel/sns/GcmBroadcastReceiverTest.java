/*
 * Sends GCM message broadcasts to the app and checks the notifications that come of them: one
 * whose title is NotifyTitle, whose text is the message's default extra and which opens
 * AeUnityPlayerActivity, and none when the text is missing or the game is in the foreground.
 */
package com.ellevel.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ELLEVEL.android.AeUnityPlayerActivity;
import com.ellevel.WaterGirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GcmBroadcastReceiverTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp()
	{
		// Drops the static AeAmazonSNS singleton; the first test expects a notification, so a
		// fresh instance must count as being in the background.
		AeAmazonSNS.instance = null;
	}

	private List<Notification> receive(String text)
	{
		// The RECEIVE action with the package name as category is what the app's receiver must
		// match to be called.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
		message.putExtra("from", "123456789012");
		if (text != null)
		{
			message.putExtra("default", text);
		}
		app.sendBroadcast(message);
		// The broadcast is delivered on the main looper, so it is idled before the notifications
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void messagePostsANotificationThatOpensTheGame()
	{
		List<Notification> notifications = receive("Stage 2 is open");

		assertEquals(1, notifications.size());
		Notification notification = notifications.get(0);
		assertEquals(app.getString(R.string.NotifyTitle), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Stage 2 is open", notification.extras.getString(Notification.EXTRA_TEXT));
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(AeUnityPlayerActivity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void noNotificationWithoutTextOrInTheForeground()
	{
		assertTrue(receive(null).isEmpty());

		// After onResume the game counts as in the foreground, so the same message must post
		// nothing.
		AeAmazonSNS.getInstance().onResume();
		assertTrue(receive("Stage 2 is open").isEmpty());
	}
}
