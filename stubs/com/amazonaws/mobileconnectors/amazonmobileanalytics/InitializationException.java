package com.amazonaws.mobileconnectors.amazonmobileanalytics;

/**
 * Part of the small replacement for Amazon Mobile Analytics (not served by any registry): thrown
 * when the manager cannot be created.
 */
public class InitializationException extends Exception
{
	public InitializationException(String message)
	{
		super(message);
	}
}
