/*
 * Reports display and content-view sizes in pixels for the activity set through the static setter.
 * The constructor reads that activity's default display, so SetActivity must be called before any
 * instance is made. The content-view size is looked up from the window on each call. The display
 * size leaves out system decorations, which the real size includes.
 */
package com.ELLEVEL.android;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;

//-------------------------------------------------------------------
public class AeAndroidDisplay 
{
	private Display m_display;
	private View m_contentRoot;
	private static Activity ms_activity;

	public static void SetActivity(Activity activity)
	{
		ms_activity = activity;
	}
	//-------------------------------------------------------------------	
	public AeAndroidDisplay()
	{
		// Fixed at construction, so a later SetActivity call does not change which display this
		// instance reads.
		m_display = ms_activity.getWindowManager().getDefaultDisplay();
	}

	//-------------------------------------------------------------------	
	public int getRealSizeWidth()
	{
		return getRealSize().x;
	}
	public int getRealSizeHeight()
	{
		return getRealSize().y;
	}
	private Point getRealSize()
	{
		Point size = new Point();
		// The real size, with system decorations, exists from JELLY_BEAN_MR1 on; before it the
		// display size is the nearest answer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			m_display.getRealSize(size);
		}
		else
		{
			m_display.getSize(size);
		}
		return size;
	}
	//-------------------------------------------------------------------	
	public int getContentViewWidth()
	{
		// Looked up again on each call so the width follows the current layout; it is 0 before the
		// view has been laid out.
		m_contentRoot = ms_activity.getWindow().getDecorView().findViewById(android.R.id.content);
		return m_contentRoot.getWidth();
	}
	//-------------------------------------------------------------------	
	public int getContentViewHeight()
	{
		m_contentRoot = ms_activity.getWindow().getDecorView().findViewById(android.R.id.content);
		return m_contentRoot.getHeight();
	}
	
	public int getDisplaySizeWidth()
	{
		Point size = new Point();
		m_display.getSize(size);
		return size.x;
	}
	public int getDisplaySizeHeight()
	{
		Point size = new Point();
		m_display.getSize(size);
		return size.y;
	}
}
