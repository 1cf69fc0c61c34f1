package com.ELLEVEL.android;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

//-------------------------------------------------------------------
public class AeAndroidDisplay 
{
	private Display m_display;
	private View m_contentRoot;
	/**
	 * Must be set before any instance is constructed, or the constructor throws a
	 * NullPointerException.
	 */
	private static Activity ms_activity;

	public static void SetActivity(Activity activity)
	{
		ms_activity = activity;
	}
	//-------------------------------------------------------------------	
	public AeAndroidDisplay()
	{
		// The display is captured once at construction and kept for this instance's lifetime.
		m_display = ms_activity.getWindowManager().getDefaultDisplay();
	}

	public int getRealSizeWidth() {
		throw new Error("Unresolved compilation problems: \n\tJELLY_BEAN_MR1 cannot be resolved or is not a field\n\tThe method getRealSize(Point) is undefined for the type Display\n");
	}

	public int getRealSizeHeight() {
		throw new Error("Unresolved compilation problems: \n\tJELLY_BEAN_MR1 cannot be resolved or is not a field\n\tThe method getRealSize(Point) is undefined for the type Display\n");
	}
	//-------------------------------------------------------------------	
	public int getContentViewWidth()
	{
		// Looked up again on every call, so it follows the current window; before layout the width
		// is 0.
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
		// Fills the point with the display size, which may leave out system decorations.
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
