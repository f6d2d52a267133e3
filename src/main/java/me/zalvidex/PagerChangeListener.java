package me.zalvidex;

class PagerChangeListener implements android.support.v4.view.ba {

	final ChatActivity activity;

	PagerChangeListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int i, float v, int i2) {

	}

	// selected page: check the matching tab
	@Override
	public void a(int i) {
		// Pages from index 2 on have no tab button and are ignored.
		if(i<2){
			activity.emojiTabButtons[i].performClick();
		}
	}

	@Override
	public void b(int i) {

	}
}
