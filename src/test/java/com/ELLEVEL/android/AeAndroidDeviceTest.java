/*
 * Checks that AeAndroidDevice reads the SIM serial, subscriber id, Android id and MAC address
 * through the activity last given to the static SetCurActivity, and that each of them comes back
 * as an empty string, not null, when that activity is null.
 */
package com.ELLEVEL.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.NetworkInterface;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AeAndroidDeviceTest
{
	@Test
	public void idsAreWhatTheDeviceReports() throws Exception
	{
		// READ_PHONE_STATE guards the SIM serial and subscriber id on Android, so it is granted
		// before either is read.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimSerialNumber("8981100000000000000");
		shadowOf(telephony).setSubscriberId("440101234567890");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		AeAndroidDevice device = new AeAndroidDevice();
		// The device object is made before the activity is set, so the test expects the getters to
		// find the current activity when they are called, not when the object is built.
		AeAndroidDevice.SetCurActivity(activity);

		assertEquals("8981100000000000000", device.GetIccid());
		assertEquals("440101234567890", device.GetImsi());
		assertEquals("9774d56d682e549c", device.GetAndroidId());
		boolean hasHardwareAddress = false;
		// The expected MAC state comes from the host's own interfaces: if any has a hardware
		// address, GetMacAddress must not be empty, and with none it must be empty.
		for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces()))
		{
			hasHardwareAddress |= intf.getHardwareAddress() != null;
		}
		String mac = device.GetMacAddress();
		assertEquals(hasHardwareAddress, !mac.isEmpty());
		// The pattern allows the empty string, which is the branch before the bar, or lowercase
		// hex pairs joined by colons, such as 00:1a:2b; the message argument shows the value on
		// failure.
		assertTrue(mac, mac.matches("|[0-9a-f]{2}(:[0-9a-f]{2})*"));
	}

	@Test
	public void idsAreEmptyWithoutAnActivity()
	{
		// The current activity is static and the previous test may have set it, so it is cleared
		// here before any id is read.
		AeAndroidDevice.SetCurActivity(null);
		AeAndroidDevice device = new AeAndroidDevice();
		assertEquals("", device.GetIccid());
		assertEquals("", device.GetImsi());
		assertEquals("", device.GetAndroidId());
		assertEquals("", device.GetMacAddress());
	}
}
