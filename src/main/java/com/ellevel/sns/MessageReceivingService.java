/*
 * Background service that gets a GCM registration id and posts notifications that open the app. On
 * each start it reads the project number from the Intent. While the first_launch preference is
 * true it registers on a background task. On success it sets that preference to false and passes
 * the id to the static regist_receiver, and on an IOException it passes the exception instead. The
 * static helpers build a launcher Intent from string resources and show a notification with a
 * bundle's text.
 */
package com.ellevel.sns;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class MessageReceivingService extends Service {

	/**
	 * AeAmazonSNS implements this; the static regist_receiver field holds the current one, which
	 * gets both outcomes of registration.
	 */
	interface RegistReceiver
	{
		/**
		 * GCM登録成功時
		 * @param registration_id
		 */
		public void onRegistSuccess( String registration_id );
		/**
		 * GCM登録失敗時
		 * @param ex
		 */
		public void onRegistFailed( IOException ex );

		public String getDeviceToken();
	}


	// Notification
	static final int NOTIFICATION_NUMBER = 1337;
	// Receiver function
	public static RegistReceiver regist_receiver = null;	
	// GCM
	private GoogleCloudMessaging gcm;                               
	/**
	 * Holds the last sender number received; its only use is as the argument to registration.
	 */
	private String m_project_number;

	// ---------------------------------------------
	//
	// ライフサーイクル
	//
	// ---------------------------------------------
	@Override
	public int onStartCommand(Intent i, int flags, int startId) {
		// A null Intent can arrive when the system restarts this sticky service; then nothing is
		// read or registered.
		if ( i != null )
		{
			m_project_number = i.getStringExtra("project_number");
			SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);

			// first_launch defaults to true, so registration runs on every start until one
			// succeeds and sets it false.
			if( preference.getBoolean("first_launch", true) && m_project_number != null){
				register( m_project_number, this );
			}
		}
		// Asks the system to restart the service after it is killed.
		return START_STICKY_COMPATIBILITY;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// onCreate runs before any onStartCommand, so gcm is ready when register uses it.
		gcm = GoogleCloudMessaging.getInstance(this.getBaseContext());
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * リソースの通知設定から起動Intentを作って通知を投げる
	 * @param bundle
	 */
	protected static void postMessageNotification( Bundle bundle, Context context ){
		// Both names are looked up by resource name at run time in the app's own package.
		int resid1 = context.getResources().getIdentifier("NotifyPackageName", "string", context.getPackageName());
		int resid2 = context.getResources().getIdentifier("NotifyActivityName", "string", context.getPackageName());
		String package_name = context.getString(resid1);
		String activity_name = context.getString(resid2);

		// If either name is empty, no notification is posted.
		if ( package_name == null || package_name.isEmpty() ){ return; }
		if ( activity_name == null || activity_name.isEmpty() ){ return; }


		// intentを作るよ
		String full_name = package_name.concat(".").concat(activity_name);
		Intent intent = new Intent();
		intent.setClassName(context, full_name );
		intent.setAction( "android.intent.action.MAIN");
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory( Intent.CATEGORY_LAUNCHER );
		// The notification text is the bundle's "default" entry.
		postNotification( intent, context, bundle.getString("default"));
	}

	/**
	 * 通知を投げる
	 * 
	 * @param intent_action
	 * @param message
	 */
	protected static void postNotification( Intent intent_action, Context context, String message )
	{
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// リソース取得
		PendingIntent contentIntent = PendingIntent.getActivity( context, 0, intent_action, 20);

		// Iconのセット
		if ( message != null && !message.equals("") )
		{
			// Icon and title are also looked up by resource name; a null title is shown as an
			// empty string.
			int resid = context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName());
			int resid2 = context.getResources().getIdentifier("NotifyTitle", "string", context.getPackageName());
			String notify_title = context.getString(resid2);

			Notification notification = new NotificationCompat.Builder(context)
			.setSmallIcon(resid)
			.setContentTitle( notify_title != null ? notify_title : "" )
			.setContentText(message)
			.setContentIntent(contentIntent)
			.setAutoCancel(true)
			.getNotification();

			// With one fixed id, each new message replaces the previous notification instead of
			// adding another.
			mNotificationManager.notify(NOTIFICATION_NUMBER, notification);
		} 
	}


	// ---------------------------------------------
	//
	// プライベート関数の設定
	//
	// ---------------------------------------------
	/**
	 *     GCM登録をバックグラウンドで行う
	 */
	private void register( final String project_number, final Context context ) {
		Log.i("register", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! start !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		new AsyncTask<Object,Object,Object>(){

			@Override
			protected Object doInBackground(Object... params) {
				try {
					// This is a blocking network call, which is why it runs in the AsyncTask.
					String regid = gcm.register(project_number);
					SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

					SharedPreferences.Editor editor = preference.edit();
					// The flag is set false only on success, so a failed attempt is repeated on
					// the next start command.
					editor.putBoolean("first_launch", false);
					editor.commit();
					Log.i( "registrationId", regid );

					// With no receiver set, the id is only logged here.
					if ( regist_receiver != null )
					{
						regist_receiver.onRegistSuccess( regid );
					}
				}
				catch (IOException ex ) {
					Log.i("Registration Error", ex.getMessage());

					if ( regist_receiver != null )
					{
						regist_receiver.onRegistFailed(ex);
					}
				}
				// Nothing reads this return value.
				return true;
			}
		}.execute(null, null, null);
	}
}
