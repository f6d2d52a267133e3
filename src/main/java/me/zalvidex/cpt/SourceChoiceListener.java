/*
 * Handles the image source dialog: item 0 opens the camera when external storage is mounted and
 * otherwise shows a long toast, and item 1 opens the gallery.
 */
package me.zalvidex.cpt;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import me.zalvidex.R;

class SourceChoiceListener implements DialogInterface.OnClickListener {

	final PhotoPickerActivity owner;
	private final Context context;

	SourceChoiceListener(PhotoPickerActivity owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed first for every choice, including unknown indexes, which do
		// nothing else.
		dialog.dismiss();
		switch (which) {
		case 0:
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
			if (sdCardExist) {
				owner.openCamera();
				return;
			}
			Toast.makeText(context, R.string.sdcard_not_avaliable,
					Toast.LENGTH_LONG).show();
			break;
		case 1:
			owner.pickFromGallery();
			break;

		default:
			break;
		}

	}
}
