package com.amazonaws.mobileconnectors.amazonmobileanalytics;

/**
 * Part of the small replacement for Amazon Mobile Analytics (not served by any registry): the
 * manager's options.
 */
public class AnalyticsConfig
{
	/**
	 * This stub never reads the flag; the real SDK uses it to allow delivery over mobile networks.
	 */
	boolean allowsWANDelivery = false;

	public AnalyticsConfig withAllowsWANDelivery(boolean allowsWANDelivery)
	{
		this.allowsWANDelivery = allowsWANDelivery;
		return this;
	}
}
