package me.zalvidex.cpt;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final CropImageActivity activity;

	CloseClickListener(CropImageActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View v) {
		// Finishes without result data, so ThumbnailHandler receives null and does nothing.
		activity.finish();
	}
}
