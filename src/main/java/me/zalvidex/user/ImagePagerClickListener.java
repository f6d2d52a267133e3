/*
 * Opens ImagePagerActivity on a set of photos. The URL array travels under the "imgUrl" extra and
 * the start position under "pagerIndex", both fixed when the listener is built.
 */
package me.zalvidex.user;

import android.content.Intent;
import android.view.View;

import me.zalvidex.cpt.ImagePagerActivity;

class ImagePagerClickListener implements View.OnClickListener {
	final BaseProfileActivity activity;
	private final String[] imageUrls;
	private final int pagerIndex;

	ImagePagerClickListener(BaseProfileActivity activity, String[] imgUrls,
			int index) {
		this.activity = activity;
		this.imageUrls = imgUrls;
		this.pagerIndex = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra("imgUrl", this.imageUrls);
		intent.putExtra("pagerIndex", this.pagerIndex);
		activity.startActivity(intent);
	}
}
