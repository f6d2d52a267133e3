/*
 * Rotates the crop image a further 90 degrees clockwise about the screen center and applies the
 * updated matrix to the view.
 */
package me.zalvidex.cpt;

import android.view.View;

class RotateClickListener implements View.OnClickListener {
	final CropImageActivity activity;

	RotateClickListener(CropImageActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View v) {
		activity.imageMatrix.postRotate(90, activity.screenWidth / 2,
				activity.screenHeight / 2);
		activity.imageView.setImageMatrix(activity.imageMatrix);
	}
}
