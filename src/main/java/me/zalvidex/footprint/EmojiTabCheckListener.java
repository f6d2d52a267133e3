/*
 * Moves the emoji pager to the page whose index matches the checked tab's slot in the activity's
 * emojiTabs; an unmatched id changes nothing.
 */
package me.zalvidex.footprint;

import android.widget.RadioGroup;

class EmojiTabCheckListener implements RadioGroup.OnCheckedChangeListener{
	final FootprintAddMoreActivity activity;
	
	EmojiTabCheckListener(FootprintAddMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId){
		for (int i = 0 ; i < 2; i++) {
			if (activity.emojiTabs[i].getId() == checkedId) {
				activity.emojiPager.setCurrentItem(i);
				break;
			}
		}		
	}
}
