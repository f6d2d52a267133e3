/*
 * Opens ImagePagerActivity for one image. A tap rewrites a "_m.jpg" URL to its "_l.jpg" form and
 * passes it as a one-element "imgUrl" array.
 */
package me.zalvidex.user;

import android.content.Intent;
import android.view.View;

import me.zalvidex.cpt.ImagePagerActivity;

class SingleImageClickListener implements View.OnClickListener {
	final BaseProfileActivity activity;
	private final String imageUrl;

	SingleImageClickListener(BaseProfileActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		String url = imageUrl.replace("_m.jpg", "_l.jpg");
		String[] imgUrl = new String[] { url } ;
		intent.putExtra("imgUrl", imgUrl);
		intent.putExtra("pagerIndex", 1);
		activity.startActivity(intent);
	}
}
