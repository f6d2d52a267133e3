/*
 * Closes the crop screen when its close control is tapped, by finishing the owning
 * CropImageActivity.
 */
package me.zalvidex.cpt;

import android.view.View;

class CropCloseClickListener implements View.OnClickListener {
	final CropImageActivity activity;

	CropCloseClickListener(CropImageActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View v) {
		// Finishes without result data, so PhotoPickerActivity receives null and does nothing.
		activity.finish();
	}
}
