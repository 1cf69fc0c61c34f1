/*
 * Exercises AeAmazonSNS push registration: create asks for the registering service,
 * AppHost.runStartedServices runs it and waits for its background work, and the results are read
 * from the log, the device token and the first_launch preference. The cases are a created
 * endpoint, an endpoint error through the launcher activity, an unreachable server, a retry after
 * an empty sender id, and restart before create.
 */
package com.ellevel.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.ELLEVEL.android.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.util.List;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AeAmazonSNSTest
{
	private static final String APPLICATION_ARN = "arn:aws:sns:ap-northeast-1:123456789012:app/GCM/WaterGirl";

	private Activity activity;

	@Before
	public void setUp()
	{
		// The singleton is static and outlives each test, so it is dropped before every test to
		// start without an earlier instance or token.
		AeAmazonSNS.instance = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void registrationCreatesTheEndpoint() throws Exception
	{
		AeAmazonSNS.getInstance().create(activity, APPLICATION_ARN, "123456789012", "access", "secret");
		AppHost.runStartedServices();

		String registrationId = AppHost.log("registrationId").get(0);
		// The token must be the registration id logged under registrationId, quoted so its
		// characters are taken literally, then a dot and exactly 14 digits.
		assertTrue(AeAmazonSNS.getInstance().getDeviceToken().matches(Pattern.quote(registrationId) + "\\.\\d{14}"));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_launch", true));
		List<String> sns = AppHost.log("SNS");
		// The endpoint ARN keeps the region, account, platform and application of APPLICATION_ARN
		// and ends in a 36-character UUID, the form SnsServer builds.
		assertTrue(sns.get(sns.size() - 1), sns.get(sns.size() - 1).matches(
				"createEndPoint success! =arn:aws:sns:ap-northeast-1:123456789012:endpoint/GCM/WaterGirl/[0-9a-f-]{36}"));
	}

	@Test
	public void endpointErrorIsLogged() throws Exception
	{
		// Unlike the other tests, this goes through the launcher activity, whose ARN is the
		// placeholder that the assertion quotes.
		AppHost.start();

		assertEquals("AmazonServiceException platformApplicationArn=YOUR_PLATFORM_APPLICATION_ARN",
				AppHost.log("SNS").get(0));
	}

	@Test
	public void unreachableServerIsLogged() throws Exception
	{
		// Offline: every connection goes to a port where nothing listens.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		ProxySelector online = ProxySelector.getDefault();
		// Every connection is sent through a proxy at a loopback port that was just closed, so it
		// is refused; finally restores the default selector so later tests stay online.
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), closed.getLocalPort())));
		try
		{
			AeAmazonSNS.getInstance().create(activity, APPLICATION_ARN, "123456789012", "access", "secret");
			AppHost.runStartedServices();
		}
		finally
		{
			ProxySelector.setDefault(online);
		}

		List<String> sns = AppHost.log("SNS");
		assertTrue(sns.toString(), sns.get(sns.size() - 1).startsWith("AmazonClientException "));
	}

	@Test
	public void failedRegistrationIsTriedAgain() throws Exception
	{
		// An empty sender id makes the stub GoogleCloudMessaging.register throw, so first_launch
		// stays true and the token stays empty.
		AeAmazonSNS.getInstance().create(activity, APPLICATION_ARN, "", "access", "secret");
		AppHost.runStartedServices();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_launch", true));
		assertEquals("", AeAmazonSNS.getInstance().getDeviceToken());

		// restart retries with a sender id; one registrationId log line in all shows the failed
		// attempt logged none.
		AeAmazonSNS.getInstance().restart("123456789012");
		AppHost.runStartedServices();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_launch", true));
		assertEquals(1, AppHost.log("registrationId").size());
	}

	@Test
	public void nothingStartsBeforeCreate()
	{
		// Without create, the token reads as an empty string, not null, and restart must start no
		// service.
		assertEquals("", AeAmazonSNS.getInstance().getDeviceToken());
		AeAmazonSNS.getInstance().restart("123456789012");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}
}
