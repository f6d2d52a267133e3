package me.zalvidex;

class PagerChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final ChatActivity activity;

	PagerChangeListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {

	}

	// selected page: check the matching tab
	@Override
	public void onPageSelected(int i) {
		// Pages from index 2 on have no tab button and are ignored.
		if(i<2){
			activity.emojiTabButtons[i].performClick();
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
