package me.zalvidex.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import me.zalvidex.cpt.ImagePagerActivity;
import me.zalvidex.utils.FileUtils;

class PhotoOptionItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoOptionsClickListener parent;
	private final Dialog dialog;
	private final List options;
	private final List photoList2;
	private final String photoUrl2;
	/**
	 * Holds the full-size URL, not a label. The tasks and the pager index both use it.
	 */
	private final String label;
	
	PhotoOptionItemClickListener(PhotoOptionsClickListener parent, List options, List photoList2, String photoUrl2, String fullUrl, Dialog dialog) {
		this.parent = parent;
		this.options = options;
		this.photoList2 = photoList2;
		this.photoUrl2 = photoUrl2;
		this.label = fullUrl;
		this.dialog = dialog;
	}
	
	@Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		String opt = (String) options.get(position);
		// Options are matched by their display text. If two labels had equal strings, the earlier
		// branch would always win.
		if (opt.equals(parent.activity.viewLabel)) {
			// view photo
			String[] imgUrl;
			if (photoList2.size() > 0) {
				// toStringArray drops the "ADD" and "NULL" entries before the list is paged.
				imgUrl = parent.activity.toStringArray(photoList2);
			} else {
				imgUrl = new String[] { photoUrl2 };
			}
			Intent intent = new Intent(parent.activity, ImagePagerActivity.class);
			intent.putExtra("imgUrl", imgUrl);
			intent.putExtra("pagerIndex", FileUtils.indexOfString(imgUrl,
					label));
			parent.activity.startActivity(intent);
		} else if (opt.equals(parent.activity.setAvatarLabel)) {
			// set avatar
			new SetAvatarTask(parent.activity, label).execute();
		} else if (opt.equals(parent.activity.setTopLabel)) {
			// set as top photo
			new SetTopPhotoTask(parent.activity, label).execute();
		} else if (opt.equals(parent.activity.removeTopLabel)) {
			// clear top photo
			new ClearTopPhotoTask(parent.activity, label).execute();
		} else if (opt.equals(parent.activity.deleteLabel)) {
			// delete this photo
			new DeletePhotoTask(parent.activity, label).execute();
		}
		// The dialog closes after any choice, including one that matches no branch.
		dialog.dismiss();
	}
}
