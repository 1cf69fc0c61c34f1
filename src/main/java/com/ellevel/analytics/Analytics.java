/*
 * Forwards analytics calls from the game to the manager that AeUnityPlayerActivity creates,
 * reading its public static field on every call. Each Send builds an event named by type with one
 * attribute or one metric, records it and submits it at once. OnPaused and OnResumed pause or
 * resume the session. InitAnalytics has an empty body, so set-up depends only on the activity.
 */
package com.ellevel.analytics;

import android.app.Activity;
import android.util.Log;

import com.ELLEVEL.android.AeUnityPlayerActivity;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;

// 解析クラス
public class Analytics {
	public void TestMethod()
	{
		Log.e("aaaaaaaaaaaaaaaaa","TestMethod");
	}
	
	public void InitAnalytics(Activity cur_activity,String key)
	{
		
	}
	//文字列タイプ
	public void Send(String type,String key,String str)
	{
		// Skipped while AeUnityPlayerActivity has not set analytics (not yet set up, or set-up failed).
		Log.d("AAAAAAAAAAA", "Android Send key***********************************************");
		if (AeUnityPlayerActivity.analytics != null) {
				 AnalyticsEvent event = 
					        AeUnityPlayerActivity.analytics.getEventClient().createEvent(type)
					        .withAttribute(key, str);
				 AeUnityPlayerActivity.analytics.getEventClient().recordEvent(event);
		
				 AeUnityPlayerActivity.analytics.getEventClient().submitEvents();
		}
	}
	//数字タイプ
    public void Send(String type,String key,double num)
    {
    	// Same as the string form, except that the value is attached as a metric, so it is kept as
    	// a number.
    	Log.d("AAAAAAAAAAA", "Android Send num*************************************************");
        if (AeUnityPlayerActivity.analytics != null) {
        AnalyticsEvent event = 
        AeUnityPlayerActivity.analytics.getEventClient().createEvent(type)
        .withMetric(key, num);
        AeUnityPlayerActivity.analytics.getEventClient().recordEvent(event);

        AeUnityPlayerActivity.analytics.getEventClient().submitEvents();
        }
    }
    // Android一時停止時
    public void OnPaused()
    {
		System.out.print("Android OnPaused");
    	// セッションを停止します(Pause)。
        if (AeUnityPlayerActivity.analytics != null) {
        	AeUnityPlayerActivity.analytics.getSessionClient().pauseSession();
        	AeUnityPlayerActivity.analytics.getEventClient().submitEvents();
        }
    }
    //Android再開時
    public void OnResumed()
    {
		System.out.print("OnResumed");
        // セッションを再開します(Resume)。
        if (AeUnityPlayerActivity.analytics != null) {
        	// Unlike OnPaused, resuming does not submit; queued events go out with a later submit.
        	AeUnityPlayerActivity.analytics.getSessionClient().resumeSession();
        }
    }    
}
