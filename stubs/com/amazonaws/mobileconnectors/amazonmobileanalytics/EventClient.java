package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the small replacement for Amazon Mobile Analytics (not served by any registry): recorded
 * events wait until submitEvents() delivers them. With no analytics server here, delivery writes
 * each event to the Android log.
 */
public class EventClient
{
	private final String appId;
	/**
	 * Memory only; the real client persists events to disk.
	 */
	private final List<AnalyticsEvent> recorded = new ArrayList<AnalyticsEvent>();

	EventClient(String appId)
	{
		this.appId = appId;
	}

	public AnalyticsEvent createEvent(String eventType)
	{
		return new AnalyticsEvent(eventType);
	}

	public synchronized void recordEvent(AnalyticsEvent event)
	{
		recorded.add(event);
	}

	public synchronized void submitEvents()
	{
		for (AnalyticsEvent event : recorded)
		{
			Log.i("MobileAnalytics", "delivered to " + appId + ": " + event);
		}
		recorded.clear();
	}
}
