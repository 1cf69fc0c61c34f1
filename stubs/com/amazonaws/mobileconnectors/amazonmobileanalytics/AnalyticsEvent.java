package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the small replacement for Amazon Mobile Analytics (not served by any registry): an event
 * with its type, attributes and metrics.
 */
public class AnalyticsEvent
{
	private final String eventType;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private final Map<String, Double> metrics = new LinkedHashMap<String, Double>();

	AnalyticsEvent(String eventType)
	{
		this.eventType = eventType;
	}

	public AnalyticsEvent withAttribute(String name, String value)
	{
		attributes.put(name, value);
		return this;
	}

	public AnalyticsEvent withMetric(String name, Double value)
	{
		metrics.put(name, value);
		return this;
	}

	@Override
	public String toString()
	{
		return eventType + " attributes=" + attributes + " metrics=" + metrics;
	}
}
