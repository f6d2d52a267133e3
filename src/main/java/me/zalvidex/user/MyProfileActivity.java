/*
 * Shows the signed-in user's own profile on top of BaseProfileActivity. It loads the current
 * user's uid through LoadUserTask, reveals an edit button, and puts an ADD placeholder at the
 * front of the photo grid whose thumb starts the add-photo flow. When the viewer owns the profile,
 * photo taps open the PhotoOptionsClickListener menu, and picked images are uploaded with
 * UploadPhotoTask. The label strings read in onCreate are later matched by
 * PhotoOptionItemClickListener to tell which option was tapped.
 */
package me.zalvidex.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zalvidex.R;

public class MyProfileActivity extends BaseProfileActivity {

	String viewLabel;
	String setAvatarLabel;
	String setTopLabel;
	String removeTopLabel;
	String deleteLabel;
	
	private void initLabels() {
		viewLabel = getString(R.string.user_photo_act_view);
	    setAvatarLabel = getString(R.string.user_photo_act_setavatar);
	    setTopLabel = getString(R.string.user_photo_act_top);
	    removeTopLabel = getString(R.string.user_photo_act_deltop);
	    deleteLabel = getString(R.string.user_photo_act_del);
	}
	
	private void initViews() {
		// edit my profile
		View btnEdit = findViewById(R.id.btn_edit);
		btnEdit.setVisibility(View.VISIBLE);
		btnEdit.setOnClickListener(new EditProfileClickListener(this));
	}
	
	@Override
	protected ImageView createPhotoView(List<String> photoList, String url) {
		ImageView imageView;
		if (url.equals("ADD")) {
			imageView = createPhotoThumb();
			imageView.setImageResource(R.drawable.profile_photo_add);
			imageView.setOnClickListener(new AddPhotoClickListener(this));
		} else {
			imageView = super.createPhotoView(photoList, url);
		}
		
		return imageView;
	}
	
	@Override
	public void onImageReady(String imagePath) {
		if (imagePath != null) {
			// send image to the server
			new UploadPhotoTask(this, imagePath).execute(new File[]{});
		}
	}
	
	@Override
	protected void showPhotoGrid(List<String> photoList) {
		// The sentinel is inserted into the caller's list before the base grid sees it, so the add
		// thumb comes first; toStringArray filters it out again.
		photoList.add(0, "ADD");
		super.showPhotoGrid(photoList);
	}
	
	@Override
	protected View.OnClickListener createPhotoClickListener(List<String> photoList,
			String photoUrl) {
		// Only the profile's owner gets the options menu; other viewers keep the base click
		// behaviour.
		if (profileUser != null && app.getCurrentUser().uid == profileUser.uid) {
			 return new PhotoOptionsClickListener(this, photoUrl, photoList);
		} else {
			return super.createPhotoClickListener(photoList, photoUrl);
		}
	}
	
	/**
	 * Create a string array with string list, except for 'ADD' and 'NULL' url.
	 */
	@Override
	protected String[] toStringArray(List<String> photoList) {
		List<String> photos = new ArrayList<String>();
		for (int i = 0; i < photoList.size(); i++) {
			String url = photoList.get(i);
			// Example: [ADD, a, NULL, b] yields {a, b}.
			if (!url.equals("ADD") && !url.equals("NULL")) {
				photos.add(url);
			}
		}
		
		return photos.toArray(new String[] {});
	}
	
	@Override
	protected long getProfileUid() {
		return app.getCurrentUser().uid;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLabels();
		initViews();
		new LoadUserTask(this).execute(new Long[]{getProfileUid()});
	}
}
