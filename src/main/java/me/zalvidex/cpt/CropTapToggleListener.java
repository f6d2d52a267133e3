/*
 * Toggles the crop screen's chrome on a single tap. The title bar, adjuster layout and function
 * bar of CropImageActivity are hidden or shown together, and barsVisible on that activity holds
 * the shared state.
 */
package me.zalvidex.cpt;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class CropTapToggleListener extends GestureDetector.SimpleOnGestureListener {
	final CropImageActivity activity;

	CropTapToggleListener(CropImageActivity owner) {
		this.activity = owner;
	}

	/**
	 * onSingleTapUp fires as soon as the finger lifts, without waiting to rule out a double tap.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Each tap hides or shows all three bars together.
		if (activity.barsVisible) {
			activity.titleBar.setVisibility(View.GONE);
			activity.adjusterLayout.setVisibility(View.GONE);
			activity.functionBar.setVisibility(View.GONE);
			activity.barsVisible = false;
		} else {
			activity.titleBar.setVisibility(View.VISIBLE);
			activity.adjusterLayout.setVisibility(View.VISIBLE);
			activity.functionBar.setVisibility(View.VISIBLE);
			activity.barsVisible = true;
		}
		// Returns true so the tap is consumed.
		return true;
	}
}
