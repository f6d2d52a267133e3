/*
 * Opens ImagePagerActivity for a tapped thumbnail; the view's tag must be a FootprintPicTag, whose
 * picture list goes in as the "imgUrl" String[] extra and whose position as "pagerIndex".
 */
package me.zalvidex.footprint;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import me.zalvidex.cpt.ImagePagerActivity;

class ImageThumbClickListener implements View.OnClickListener {
	final FootprintAddMoreActivity activity;
	
	ImageThumbClickListener(FootprintAddMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view){
		final FootprintPicTag picTag = (FootprintPicTag) view.getTag();
		final Intent intent = new Intent(activity, ImagePagerActivity.class);
		ArrayList<String> pictures = picTag.pictures;
		String[] imageUrls = new String[pictures.size()];
		for (int i = 0;i < pictures.size();i++){
			imageUrls[i] = pictures.get(i);
		}
		intent.putExtra("imgUrl", imageUrls);
		intent.putExtra("pagerIndex", picTag.position);
		activity.startActivity(intent);
	}
}
