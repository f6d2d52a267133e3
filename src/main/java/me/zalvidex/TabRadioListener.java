/*
 * Maps the checked radio id to the matching entry among the first two emoji tab buttons and moves
 * the pager to that page.
 */
package me.zalvidex;

import android.widget.RadioGroup;

class TabRadioListener implements RadioGroup.OnCheckedChangeListener {

	final ChatActivity activity;

	TabRadioListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		for (int i = 0; i < 2; i++) {
			if(activity.emojiTabButtons[i].getId() == id){
				activity.slidePager.setCurrentItem(i);
				// An id matching neither button leaves the pager unchanged.
				break;
			}
		}
	}
}
