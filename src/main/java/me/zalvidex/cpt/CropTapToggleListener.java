package me.zalvidex.cpt;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class CropTapToggleListener extends GestureDetector.SimpleOnGestureListener {
	final CropImageActivity activity;

	CropTapToggleListener(CropImageActivity owner) {
		this.activity = owner;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// fitToScreen true means the bars are showing. Each tap hides or shows all three bars
		// together.
		if (activity.fitToScreen) {
			activity.titleBar.setVisibility(View.GONE);
			activity.ajusterLayout.setVisibility(View.GONE);
			activity.functionBar.setVisibility(View.GONE);
			activity.fitToScreen = false;
		} else {
			activity.titleBar.setVisibility(View.VISIBLE);
			activity.ajusterLayout.setVisibility(View.VISIBLE);
			activity.functionBar.setVisibility(View.VISIBLE);
			activity.fitToScreen = true;
		}
		// Returns true so the tap is consumed.
		return true;
	}
}
