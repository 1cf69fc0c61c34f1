/*
 * Registers the device for push messages and records it with Amazon SNS, kept as one shared object
 * that create must set up once before anything else. create stores the Activity, the platform
 * application ARN and the AWS keys. It then sets itself as the service's static receiver and
 * starts MessageReceivingService with the push project number. When the service reports a
 * registration id, onRegistSuccess saves it with a time stamp in the default preferences. It then
 * runs a background job that creates an SNS platform endpoint, with this object supplying the AWS
 * credentials. onStop and onResume keep a background flag that isBackground reports.
 */
package com.ellevel.sns;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.NetworkOnMainThreadException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.services.sns.AmazonSNS;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The object also acts as its own AWS credentials, so the SNS client below uses whatever keys
 * create last stored, or empty strings before that.
 */
public class AeAmazonSNS implements com.ellevel.sns.MessageReceivingService.RegistReceiver, AWSCredentials {
	// ---------------------------------------------
	//
	// 基本情報
	//
	// ---------------------------------------------
	// static instance
	static AeAmazonSNS instance = null;

	// Activity
	Activity m_activity = null;

	// platformApplicationArn, AWS認証キー
	String m_platformApplicationArn = "";
	String m_accessKey = "";
	String m_secretKey = "";

	// 背景オンOFF
	boolean m_background = true;


	// ---------------------------------------------
	//
	// static
	//
	// ---------------------------------------------
	/**
	 * シングルトン取得
	 */
	public static AeAmazonSNS getInstance()
	{
		// The object is made on the first call and the same one is returned afterwards; create
		// must still run on it before restart or the token paths can reach the Activity.
		if ( instance == null )
		{
			instance = new AeAmazonSNS();
		}

		return instance;
	}


	/**
	 * background状態か
	 * @return boolean  true:背景状態
	 */
	public static boolean isBackground()
	{
		if ( instance != null )
		{
			return instance.m_background;
		}

		// With no instance yet the app counts as in background; the flag also starts true and only
		// turns false in onResume.
		return true;
	}

	
	/**
	 * 
	 * ライフサークル
	 * 
	 * 
	 **/
	/**
	 * ★【使い方】★
	 * 
	 * １度だけ呼び出す！！！
	 * 
	 * 
	 * 
	 * 
	 * NOTE : AndroidMainfest.xml に付加情報を書き込むこと
	 * 
	 */
	public void create( Activity activity, String arn, String push_project_number, String accessKey, String secretKey )
	{
		// ---------------------------------------------
		// 設定
		// ---------------------------------------------
		// Activity
		m_activity = activity;

		// platformApplicationArn, AWS認証キー
		m_platformApplicationArn = arn;
		m_accessKey = accessKey;
		m_secretKey = secretKey;

		
		// ---------------------------------------------
		// 受信サービス起動
		// ---------------------------------------------
		// レシーバーに自分を登録
		MessageReceivingService.regist_receiver = this;

		// コントロールを渡して、サービス起動（リスナー）
		Intent intent = new Intent(activity,  MessageReceivingService.class);
		// The service reads this extra as the GCM sender number and registers only while the
		// first_launch preference is still true or unset.
		intent.putExtra("project_number", push_project_number);		// アカウント
		activity.startService(intent);
	}

	/**
	 * PROJECT_NUMBERを更新してリスナーを動かしなおす
	 */
	public void restart( String push_project_number )
	{
		// restart needs the Activity saved by create to build the Intent; without it the call only
		// logs and returns.
		if ( m_activity == null )
		{
			Log.e("","activity is NULL. create not call!!!" );
			return;
		}

		// レシーバーに自分を登録
		MessageReceivingService.regist_receiver = this;

		// コントロールを渡して、サービス起動（リスナー）
		Intent intent = new Intent( m_activity,  MessageReceivingService.class);
		intent.putExtra("project_number", push_project_number);		// アカウント
		// The service skips registration once first_launch is false, so a new project number only
		// takes effect if no registration has succeeded yet.
		m_activity.startService(intent);
	}

	/**
	 * onStop
	 */
	public void onStop()
	{
		// Called from the host Activity's lifecycle; isBackground returns this flag.
		m_background = true;
	}

	/**
	 * onResume
	 */
	public void onResume()
	{
		m_background = false;
	}

	
	/**
	 * 
	 * aws sns
	 * 
	 * 
	 */
	/**
	 * @see com.ellevel.sns.MessageReceivingService.RegistReceiver
	 */
	@Override
	public void onRegistSuccess( String device_token )
	{
		// This runs on the service's registration task thread, not the UI thread.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

		// 保存
		SharedPreferences savedValues = PreferenceManager.getDefaultSharedPreferences(m_activity);
		SharedPreferences.Editor editor = savedValues.edit();
		// The stored value is the token, a dot and a 14-digit yyyyMMddHHmmss stamp, so token "abc"
		// becomes "abc." plus the stamp; getDeviceToken returns this combined string, while SNS
		// gets the bare token.
		editor.putString("device_token", device_token.concat(".").concat(sdf.format(date)));
		// commit writes synchronously, so the value is saved before the endpoint job starts.
		editor.commit();
		// AmazonSNS 登録
		AsyncCreatePlatformEndpointJob ep = new AsyncCreatePlatformEndpointJob();
		// The SNS call does network I/O, so it runs in its own AsyncTask.
		ep.execute( device_token );
	}

	/**
	 * @see com.ellevel.sns.MessageReceivingService.RegistReceiver
	 */
	@Override
	public void onRegistFailed(IOException ex)
	{
	}

	/**
	 * AWS認証情報
	 */
	@Override
	public String getAWSAccessKeyId()
	{
		return m_accessKey;
	}
	@Override
	public String getAWSSecretKey()
	{
		return m_secretKey;
	}
	@Override
	public String getDeviceToken()
	{
		// Before create there is no Context to read preferences with, so an empty string is
		// returned.
		if ( m_activity == null )
		{
			return "";
		}

		SharedPreferences saved_values = PreferenceManager.getDefaultSharedPreferences(m_activity);
		// This stays empty until onRegistSuccess has stored a token.
		String device_token = saved_values.getString("device_token", "");
		return device_token;
	}

	// ---------------------------------------------
	//
	// AsyncTask AmazonSNS登録
	//
	// ---------------------------------------------
	class AsyncCreatePlatformEndpointJob extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... args){
			// Expects exactly one argument, the bare registration id.
			String token = args[0];
			String user_data = "";					// カスタムユーザーデータ（空）

			// スレッド内で行う処理
			try
			{
				// アマゾンにトークンを登録
				AmazonSNS sns = new AmazonSNSClient(AeAmazonSNS.this);
				// Requests go to the ap-northeast-1 regional SNS endpoint, the region the ARN
				// below is looked up in.
				sns.setEndpoint("https://sns.ap-northeast-1.amazonaws.com");

				// EndPoint登録
				CreatePlatformEndpointRequest request = new CreatePlatformEndpointRequest();
				request.setToken( token );
				request.setCustomUserData( user_data );
				request.setPlatformApplicationArn( m_platformApplicationArn );
				// Blocking network call; the new endpoint's ARN it returns is only logged, not
				// kept.
				CreatePlatformEndpointResult result = sns.createPlatformEndpoint( request );
				if (result != null) {
					Log.i("SNS", "createEndPoint success! =" + result.getEndpointArn());
				}
			}
			catch (AmazonServiceException e)
			{
				// Failures are only logged and not retried here, and the service has already set
				// first_launch to false.
				Log.i("SNS", "AmazonServiceException platformApplicationArn=" + m_platformApplicationArn );
			}
			catch (AmazonClientException e)
			{
				// No answer from SNS (offline, time-out): logged the same way.
				Log.i("SNS", "AmazonClientException " + e.getMessage() );
			}
			catch (NetworkOnMainThreadException e)
			{
				Log.i("SNS", "NetworkOnMainThreadException" );
			}

			// Nothing reads the result, so null is returned in every case.
			return null;
		}
	}

	
}
