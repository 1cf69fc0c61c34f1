/*
 * Checks how the display size, real size and content view width that AeAndroidDisplay reports
 * relate for a running AeUnityPlayerActivity, and that the real size follows what the display
 * itself reports.
 */
package com.ELLEVEL.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AeAndroidDisplayTest
{
	@Test
	public void realSizeIsTheWholeDisplay()
	{
		Activity activity = Robolectric.buildActivity(AeUnityPlayerActivity.class).setup().get();
		// The display object takes no activity, so it finds the one built above; that reference is
		// kept only to reach its shadow display below.
		AeAndroidDisplay display = new AeAndroidDisplay();
		assertTrue(display.getDisplaySizeWidth() > 0 && display.getDisplaySizeHeight() > 0);
		assertTrue(display.getRealSizeWidth() >= display.getDisplaySizeWidth());
		assertTrue(display.getRealSizeHeight() >= display.getDisplaySizeHeight());
		assertTrue(display.getContentViewWidth() <= display.getDisplaySizeWidth());

		// A display whose decorations take room: the real size still counts them.
		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRealWidth(display.getDisplaySizeWidth() + 48);
		// Width and height grow by different amounts, 48 and 96, so a real size that swapped or
		// reused one dimension would fail the asserts.
		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRealHeight(display.getDisplaySizeHeight() + 96);
		assertEquals(display.getDisplaySizeWidth() + 48, display.getRealSizeWidth());
		assertEquals(display.getDisplaySizeHeight() + 96, display.getRealSizeHeight());
	}
}
