package com.ELLEVEL.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Does the part of the Android host that Robolectric leaves out: it launches the manifest's
 * launcher activity, runs each service that the app asks for, and lets the background work end.
 */
public final class AppHost
{
	/** The app's AsyncTasks, run one after another on one background thread, as AsyncTask does. */
	private static final ThreadPoolExecutor BACKGROUND = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

	private AppHost()
	{
	}

	public static Activity start() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// The manifest must declare a launcher activity; otherwise launch is null.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		runStartedServices();
		return activity;
	}

	/** Runs each service that the app has asked for since the last call, then waits for its work. */
	public static void runStartedServices() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// Routes every AsyncTask to BACKGROUND so that the wait below can see all of them.
		ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null)
		{
			Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			// No flags and start id 1, which is enough for onStartCommand.
			Robolectric.buildService(service, intent).create().startCommand(0, 1);
		}
		// Each task that a task starts is queued behind the marker; the work is done when the marker
		// finds nothing left behind it.
		while (!BACKGROUND.submit(() -> BACKGROUND.getQueue().isEmpty()).get(30, TimeUnit.SECONDS))
		{
		}
		// Runs the work that the tasks posted back to the main thread, for example onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages that the app has logged under the tag, oldest first. */
	public static List<String> log(String tag)
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			messages.add(item.msg);
		}
		return messages;
	}
}
