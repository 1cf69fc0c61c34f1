/*
 * Unity host activity that connects the native helpers to itself and starts push-notification and
 * Amazon Mobile Analytics set-up. On create it hands itself to the device and display helpers,
 * registers with the SNS wrapper, and then builds the analytics manager. The manager goes into a
 * public static field, and one test event is sent. Pause and resume pause or resume the analytics
 * session and submit queued events. Destroy clears the helpers' activity before the base class
 * tears down.
 */
package com.ELLEVEL.android;

import android.os.Bundle;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsConfig;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.InitializationException;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.amazonaws.regions.Regions;
import com.ellevel.sns.AeAmazonSNS;
import com.unity3d.player.UnityPlayerActivity;

public class AeUnityPlayerActivity extends UnityPlayerActivity {
	static private final String PROJECT_NUMBER = "YOUR_PROJECT_NUMBER";
	static private final String ACCESS_KEY = "YOUR_ACCESS_KEY";
	static private final String SECRET_KEY = "YOUR_SECRET_KEY";
	static private final String PLATFORM_APPLICATION_ARN = "YOUR_PLATFORM_APPLICATION_ARN";

	private String ACCOUNT_ID = "YOUR_ACCOUNT_ID";
	private String IDENTITY_POOL_ID = "YOUR_IDENTITY_POOL_ID";
	private String UNAUTH_ROLE_ARN = "YOUR_UNAUTH_ROLE_ARN";

	private String ANALYTICS_ID = "YOUR_ANALYTICS_ID";

	/**
	 * Stays null until set-up succeeds, and stays null for good if initialization throws, so every
	 * reader checks it first.
	 */
	public static MobileAnalyticsManager analytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// リアルサイズ取得開始
		AeAndroidDevice.SetCurActivity(this);
		AeAndroidDisplay.SetActivity(this);

		AeAmazonSNS.getInstance().create(this, PLATFORM_APPLICATION_ARN,
				PROJECT_NUMBER, ACCESS_KEY, SECRET_KEY);

		// onCreate already runs on the UI thread, so runOnUiThread executes this block at once,
		// before onCreate returns.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CognitoCachingCredentialsProvider cognitoProvider = new CognitoCachingCredentialsProvider(
						AeUnityPlayerActivity.this.getApplicationContext(),
						ACCOUNT_ID, IDENTITY_POOL_ID, UNAUTH_ROLE_ARN, null,
						Regions.US_EAST_1);

				try {
					AnalyticsConfig config = new AnalyticsConfig();

					config.withAllowsWANDelivery(true);

					// Assigns the static field that the Analytics class reads; it skips its calls while
					// the field is null.
					analytics = MobileAnalyticsManager.getOrCreateInstance(
							AeUnityPlayerActivity.this.getApplicationContext(),
							ANALYTICS_ID, Regions.US_EAST_1, cognitoProvider,
							config);

					// One test event is recorded and submitted straight after set-up, which checks
					// that delivery works.
					AnalyticsEvent event = analytics.getEventClient()
							.createEvent("Android!!")
							.withAttribute("AndroidTest", "ABCDEFG");
					analytics.getEventClient().recordEvent(event);
					analytics.getEventClient().submitEvents();
				} catch (InitializationException ex) {
					// Handle Exception;
					Log.e(this.getClass().getName(),
							"Failed to initialize Amazon Mobile Analytics", ex);
				}
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();

		// セッションを停止します(Pause)。
		if (analytics != null) {
			// Submits after pausing so that events queued during the session are handed over
			// before the app goes to the background.
			analytics.getSessionClient().pauseSession();
			analytics.getEventClient().submitEvents();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// セッションを再開します(Resume)。
		if (analytics != null) {
			analytics.getSessionClient().resumeSession();
			analytics.getEventClient().submitEvents();
		}
	}

	@Override
	protected void onDestroy() {
		//リアルサイズ取得保存したものを消す
		AeAndroidDevice.SetCurActivity(null);
		AeAndroidDisplay.SetActivity(null);

		// The helpers are cleared before super.onDestroy, so from here the AeAndroidDevice getters
		// return empty strings.
		super.onDestroy();
	}
}
