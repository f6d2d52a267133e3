/*
 * Opens the picture source dialog in the post editor when another picture fits. Otherwise it shows
 * the limit toast, with 9 passed as the string's format argument.
 */
package me.zalvidex.tieba;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import me.zalvidex.R;

class TiebaCreateAlbumClickListener implements OnClickListener {

    final TiebaCreateActivity activity;
	TiebaCreateAlbumClickListener(TiebaCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// At most 9 pictures: with 8 attached the source dialog opens, with 9 only the limit toast
		// is shown.
		if (activity.picPaths.size() < 9){
			// The activity is passed to its own method as the dialog's context.
			activity.showSourceDialog(activity);
		} else
			Toast.makeText(activity, activity.getString(R.string.tieba_create_photo_limit, 9),
					Toast.LENGTH_SHORT).show();
	}
}
