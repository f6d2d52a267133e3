/*
 * Resets the crop image's matrix to identity, undoing zoom and rotation steps, then calls
 * centerImage before applying the matrix to the view.
 */
package me.zalvidex.cpt;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
	final CropImageActivity activity;

	ResetClickListener(CropImageActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View v) {
		activity.imageMatrix.reset();
		activity.centerImage();
		activity.imageView.setImageMatrix(activity.imageMatrix);
	}
}
