/*
 * Opens ImagePagerActivity on click, passing the whole picture URL array under imgUrl and the
 * start position under pagerIndex. TiebaListAdapter.createPicClickListener builds one of these for
 * each thumbnail.
 */
package me.zalvidex.tieba;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.zalvidex.cpt.ImagePagerActivity;

class ImagePagerClickListener implements View.OnClickListener {
	
	private final Context context;
	private final String[] urls;
	private final int index;

	ImagePagerClickListener(Context context, String[] urls, int index) {
		this.context = context;
		this.urls = urls;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("imgUrl", urls);
		intent.putExtra("pagerIndex", index);
		context.startActivity(intent);
	}

}
