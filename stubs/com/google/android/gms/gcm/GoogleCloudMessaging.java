package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google Cloud Messaging, which is not served by any registry and has no server here.
 * register() answers with a new registration id made for the sender, as the service would.
 */
public class GoogleCloudMessaging
{
	public static GoogleCloudMessaging getInstance(Context context)
	{
		return new GoogleCloudMessaging();
	}

	public String register(String... senderIds) throws IOException
	{
		// Senders after the first are ignored, unlike the real service.
		if (senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty())
		{
			throw new IOException("INVALID_SENDER");
		}
		return senderIds[0] + ":" + UUID.randomUUID();
	}
}
