/*
 * Shrinks the crop image to 93.7 percent per click about the screen center; one zoom-in then one
 * zoom-out leaves about 0.9994 scale.
 */
package me.zalvidex.cpt;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {
	final CropImageActivity activity;

	ZoomOutClickListener(CropImageActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View v) {
		activity.imageMatrix.postScale(0.937F, 0.937F,
				activity.screenWidth / 2, activity.screenHeight / 2);
		activity.imageView.setImageMatrix(activity.imageMatrix);
	}
}
