/*
 * Opens a titleless dialog listing what the owner may do with a tapped photo. The options depend
 * on the photo's full-size URL and the profile's avatar and top fields. Selection goes to
 * PhotoOptionItemClickListener, which also gets the dialog so it can close it.
 */
package me.zalvidex.user;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.chat.StringListAdapter;
import me.zalvidex.cpt.BaseDialog;

class PhotoOptionsClickListener implements View.OnClickListener {
	final MyProfileActivity activity;
	private final String photoUrl;
	private final List photoList;
	
	PhotoOptionsClickListener(MyProfileActivity activity, String photoUrl, List photoList) {
		this.activity = activity;
		this.photoUrl = photoUrl;
		this.photoList = photoList;
	}

	@Override
	public void onClick(View view) {
		final Dialog dialog = new BaseDialog(activity);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.common_dialog_generic);
		LinearLayout contentLayout = (LinearLayout) dialog
				.findViewById(R.id.dialog_layout_content);
		(dialog.findViewById(R.id.dialog_layout_title)).setVisibility(View.GONE);
		contentLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity);
		contentLayout.addView(inflater.inflate(R.layout.include_dialog_simplelist, null));
		ListView listView = ((ListView) contentLayout.findViewById(R.id.list_view));
		
		// fullsize photo
		final String fullUrl = photoUrl.replace("_m.jpg", "_l.jpg");
		
		// Example: a photoUrl ending in p1_m.jpg yields p1_l.jpg, and a URL without _m.jpg stays
		// unchanged. View and set-top are offered for every photo.
		final List<String> options = new ArrayList<String>();
		options.add(activity.viewLabel);
		options.add(activity.setTopLabel);
		// When fullUrl equals the current avatar, neither set-avatar nor delete is offered.
		if (!fullUrl.equals(activity.profileUser.photo)) {
			// current avatar (avoid setting avatar repeatly)
			options.add(activity.setAvatarLabel);
			// delete photo
			options.add(activity.deleteLabel);
		}
		
		// Remove-top appears only when tops is non-empty and equals fullUrl, so an empty tops
		// never matches.
		if (!TextUtils.isEmpty(activity.profileUser.tops) && fullUrl.equals(activity.profileUser.tops)) {
			// top photo
			options.add(activity.removeTopLabel);
		}
		
		StringListAdapter adapter = 
				new StringListAdapter(activity, options);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PhotoOptionItemClickListener(this, options, photoList, photoUrl, fullUrl, dialog));
		dialog.show();
	}
}
