/*
 * Reads device identifiers for callers that hold an instance: the SIM serial, the subscriber id,
 * the Android id and the first hardware address found among the network interfaces. The activity
 * lives in a static field that the host activity sets in onCreate and clears in onDestroy. Every
 * getter returns an empty string while that field is null, so calls only give values between those
 * two points.
 */
package com.ELLEVEL.android;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

//-------------------------------------------------------------------
public class AeAndroidDevice 
{
	/**
	 * Shared by every instance, and each getter reads it again on every call rather than caching a
	 * service.
	 */
	private static Activity s_cur_activity = null;
	//-------------------------------------------------------------------
	public static void SetCurActivity(Activity _cur_activity)
	{
		s_cur_activity = _cur_activity;
	}
	//-------------------------------------------------------------------	
	public String GetIccid()
	{
		// With no activity set the answer is the empty string; otherwise the telephony service's
		// value is returned unchanged.
		String return_value = "";
		if(s_cur_activity != null)
		{
			TelephonyManager telephonyManager;
			telephonyManager =(TelephonyManager)s_cur_activity.getSystemService(Context.TELEPHONY_SERVICE);
			return_value = telephonyManager.getSimSerialNumber();
		}
		return return_value;
	}
	//-------------------------------------------------------------------	
	public String GetImsi()
	{
		String return_value = "";
		if(s_cur_activity != null)
		{
			TelephonyManager telephonyManager;
			telephonyManager =(TelephonyManager)s_cur_activity.getSystemService(Context.TELEPHONY_SERVICE);
			return_value = telephonyManager.getSubscriberId();			
		}
		return return_value;
	}
	//-------------------------------------------------------------------	
	public String GetAndroidId()
	{
		String return_value = "";
		if(s_cur_activity != null)
		{
			return_value = Settings.Secure.getString(s_cur_activity.getContentResolver(),Settings.Secure.ANDROID_ID);
		}
		return return_value;
	}
	//-------------------------------------------------------------------	
	public String GetMacAddress()
	{
		String return_value = "";
		if (s_cur_activity != null)
		{
			try
			{
				// Interfaces are taken in the order the platform lists them, and the first one
				// with a name and a non-null hardware address wins. An exception leaves the empty
				// string.
				List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
				for (NetworkInterface intf : interfaces)
				{
					String name = intf.getName();
					if (name == null)
					{
						continue;
					}
					byte[] addresses = intf.getHardwareAddress();
					if (addresses == null)
					{
						continue;
					}
					return_value = GetMacString(addresses);
					break;
				}
			}
			catch (Exception e)
			{
			}
		}
		return return_value;
	}	
	//-----------------------------------------------------------------------------
	private static String GetMacString(byte[] _bytes)
	{
		// Each byte becomes two lowercase hex digits, joined by colons; for example, the bytes
		// 0x0A and 0xFF give "0a:ff". An empty array gives an empty string.
		StringBuffer buf = new StringBuffer();
		for (int ct = 0; ct < _bytes.length; ++ct)
		{
			if (ct > 0)
			{
				buf.append(":");
			}
			buf.append(String.format("%02x",_bytes[ct]));
		}
		return buf.toString();
	}

}
