/*
 * Opens the image screen for the footprint shown in a top slide and passes its fpid.
 * TopSlideItemView attaches this listener only to slides for real items.
 */
package me.zalvidex.footprint;

import android.content.Intent;
import android.view.View;

class TopSlideClickListener implements View.OnClickListener {

	final TopSlideItemView slide;
	
	TopSlideClickListener(TopSlideItemView slide) {
		this.slide = slide;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(slide.getContext(), FootprintImageActivity.class);
		intent.putExtra("fpid", slide.item.fpid);
		slide.getContext().startActivity(intent);
	}

}
