/*
 * Acts on the option picked in the menu built by PhotoOptionsClickListener. The tapped text is
 * compared with MyProfileActivity's labels to choose between opening the image pager and starting
 * an avatar, top-photo, untop or delete task for the full-size URL.
 */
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
	private final List photoList;
	private final String photoUrl;
	/**
	 * The full-size URL. The tasks and the pager index both use it.
	 */
	private final String fullUrl;
	
	PhotoOptionItemClickListener(PhotoOptionsClickListener parent, List options, List photoList, String photoUrl, String fullUrl, Dialog dialog) {
		this.parent = parent;
		this.options = options;
		this.photoList = photoList;
		this.photoUrl = photoUrl;
		this.fullUrl = fullUrl;
		this.dialog = dialog;
	}
	
	@Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		String opt = (String) options.get(position);
		if (opt.equals(parent.activity.viewLabel)) {
			// view photo
			String[] imgUrl;
			// With an empty list the pager gets only the tapped photoUrl.
			if (photoList.size() > 0) {
				imgUrl = parent.activity.toStringArray(photoList);
			} else {
				imgUrl = new String[] { photoUrl };
			}
			Intent intent = new Intent(parent.activity, ImagePagerActivity.class);
			intent.putExtra("imgUrl", imgUrl);
			// The start page is the position of fullUrl within imgUrl, as found by FileUtils.
			intent.putExtra("pagerIndex", FileUtils.indexOfString(imgUrl,
					fullUrl));
			parent.activity.startActivity(intent);
		} else if (opt.equals(parent.activity.setAvatarLabel)) {
			// set avatar
			new SetAvatarTask(parent.activity, fullUrl).execute();
		} else if (opt.equals(parent.activity.setTopLabel)) {
			// set as top photo
			new SetTopPhotoTask(parent.activity, fullUrl).execute();
		} else if (opt.equals(parent.activity.removeTopLabel)) {
			// clear top photo
			new ClearTopPhotoTask(parent.activity, fullUrl).execute();
		} else if (opt.equals(parent.activity.deleteLabel)) {
			// delete this photo
			new DeletePhotoTask(parent.activity, fullUrl).execute();
		}
		// Runs after every branch, including a text that matches no label.
		dialog.dismiss();
	}
}
