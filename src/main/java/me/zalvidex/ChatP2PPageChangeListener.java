package me.zalvidex;

class ChatP2PPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final ChatP2PActivity activity;

	ChatP2PPageChangeListener(ChatP2PActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Clicks the tab with the same index as position; values from 2 up are ignored.
	 */
	@Override
	public void onPageSelected(int position) {
		if (position < 2) {
			activity.emojiTabs[position].performClick();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
