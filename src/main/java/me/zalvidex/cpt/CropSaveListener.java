package me.zalvidex.cpt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import me.zalvidex.info.Consts;

class CropSaveListener implements View.OnClickListener {
	final CropImageActivity activity;

	CropSaveListener(CropImageActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View v) {
		Bitmap cropped = null;
		// Without cropping, the source bitmap is saved unchanged.
		if (!activity.needCrop) {
			cropped = activity.sourceBitmap;
		} else {
			cropped = activity.captureCropBitmap();
		}
		String path = Consts.ZZL_POST_IMG_PATH + System.currentTimeMillis()
				+ "_tmp" + ".jpg";
		// This is a temporary full-quality file. PhotoPickerActivity reads its path from the "bitmap"
		// extra and saves its own copies.
		PhotoPickerActivity.saveBitmap(cropped, path, 100);
		Intent intent = new Intent();
		intent.putExtra("bitmap", path);
		activity.setResult(3022,
				intent);
		activity.finish();
	}
}
