/*
 * When an emoji tab is checked, finds which of the first two tabs has that id and shows the
 * matching pager page; other ids change nothing.
 */
package me.zalvidex;

import android.widget.RadioGroup;

class ChatP2PTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	
	final ChatP2PActivity activity;

	ChatP2PTabCheckedListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < 2; i++) {
			if (activity.emojiTabs[i].getId() == checkedId) {
				activity.emojiPager.setCurrentItem(i);
				break;
			}
		}
	}
	
}
