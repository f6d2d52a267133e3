/*
 * Checks the first-run guide. A leftward swipe moves the page indicator, and the start button
 * records that the guide was seen, opens the start screen and finishes. A second launch then skips
 * the guide.
 */
package me.zalvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.zalvidex.cpt.ImageScrollLayout;

/** The first-run welcome guide. */
public class WelcomeActivityTest extends AppCase {

	@Test
	public void swipeMovesTheDotAndStartOpensStartScreenOnce() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ImageScrollLayout pages = activity.findViewById(R.id.imgScrollLayout);
		LinearLayout dots = activity.findViewById(R.id.pointLayout);
		assertEquals(3, pages.getChildCount());
		// The current page's dot is the disabled one.
		assertFalse(dots.getChildAt(0).isEnabled());
		assertTrue(dots.getChildAt(1).isEnabled());

		long t = SystemClock.uptimeMillis();
		// The finger travels from x 250 to x 50, 200 px leftward in two 100 px moves over 20 ms;
		// that must turn the page for the dots below to swap.
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 100, 0));
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());

		activity.findViewById(R.id.btnStart).performClick();
		// The preference outlives this activity, so the second build below must go straight to the
		// start screen.
		assertEquals("true", activity.app.getStringPref("zzl.welcome"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());

		WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(StartActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
