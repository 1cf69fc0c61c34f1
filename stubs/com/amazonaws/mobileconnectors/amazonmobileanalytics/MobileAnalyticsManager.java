package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.util.HashMap;
import java.util.Map;

/**
 * Small replacement for Amazon Mobile Analytics, which no registry serves: one manager per app id,
 * with its event and session clients. Events are delivered to the Android log (see EventClient).
 */
public class MobileAnalyticsManager
{
	private static final Map<String, MobileAnalyticsManager> instances = new HashMap<String, MobileAnalyticsManager>();

	private final EventClient eventClient;
	private final SessionClient sessionClient = new SessionClient();

	private MobileAnalyticsManager(String appId)
	{
		eventClient = new EventClient(appId);
	}

	/**
	 * Ignores region, credentials and config, which the real manager needs for delivery.
	 */
	public static synchronized MobileAnalyticsManager getOrCreateInstance(Context context, String appId,
			Regions region, AWSCredentialsProvider credentialsProvider, AnalyticsConfig config)
			throws InitializationException
	{
		if (appId == null || appId.isEmpty())
		{
			throw new InitializationException("The app id must not be empty");
		}
		MobileAnalyticsManager instance = instances.get(appId);
		if (instance == null)
		{
			instance = new MobileAnalyticsManager(appId);
			instances.put(appId, instance);
		}
		return instance;
	}

	public EventClient getEventClient()
	{
		return eventClient;
	}

	public SessionClient getSessionClient()
	{
		return sessionClient;
	}
}
