/*
 * Mirrors emoji pager swipes onto the tab row by clicking the emojiTabs button at the selected
 * page index; pages from index 2 up leave the tabs untouched.
 */
package me.zalvidex.footprint;

import android.support.v4.view.ViewPager;

class EmojiTabPageChangeListener implements ViewPager.OnPageChangeListener {
	final FootprintAddMoreActivity activity;
	
	EmojiTabPageChangeListener(FootprintAddMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int i){
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels){
	}

	@Override
	public void onPageSelected(int index){
		if (index < 2) {
			activity.emojiTabs[index].performClick();
		}
	}
}
