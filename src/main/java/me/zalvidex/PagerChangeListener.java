/*
 * Keeps the emoji tab buttons in step with the pager: selecting page 0 or 1 clicks the matching
 * tab button.
 */
package me.zalvidex;

class PagerChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final ChatActivity activity;

	PagerChangeListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// selected page: check the matching tab
	@Override
	public void onPageSelected(int position) {
		// Pages from 2 up get no tab click, so only indexes 0 and 1 of emojiTabButtons are read.
		if(position<2){
			activity.emojiTabButtons[position].performClick();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
