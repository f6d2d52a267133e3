/*
 * Enlarges the crop image by about 6.7 percent per click about the screen center, so fifteen
 * clicks give roughly 2.6 times.
 */
package me.zalvidex.cpt;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
	final CropImageActivity activity;

	ZoomInClickListener(CropImageActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View v) {
		activity.imageMatrix.postScale(1.0666F, 1.0666F,
				activity.screenWidth / 2, activity.screenHeight / 2);
		activity.imageView.setImageMatrix(activity.imageMatrix);
	}
}
