package com.ellevel.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the GCM messages that Android hands to the app and, while the game is in the
 * background, posts each one as a notification.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// While the game is in the foreground, the message is dropped and no notification is
		// posted.
		if ( AeAmazonSNS.isBackground() )
		{
			MessageReceivingService.postMessageNotification( intent.getExtras(), context );
		}
	}
}
