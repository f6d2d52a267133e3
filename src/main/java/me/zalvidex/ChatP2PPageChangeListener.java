package me.zalvidex;

class ChatP2PPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final ChatP2PActivity activity;

	ChatP2PPageChangeListener(ChatP2PActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Clicks the tab with the same index as arg0; values from 2 up are ignored.
	 */
	@Override
	public void onPageSelected(int arg0) {
		if (arg0 < 2) {
			activity.emojiTabs[arg0].performClick();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
