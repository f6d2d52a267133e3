/*
 * Click handler for the chat "more" link: it casts the adapter activity's parent to MainActivity
 * and switches it to the tab keyed "c".
 */
package me.zalvidex.banner;

import android.view.View;

import me.zalvidex.MainActivity;

class ChatTabClickListener implements View.OnClickListener {
	final HomeAdapter owner;

	ChatTabClickListener(HomeAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MainActivity main = (MainActivity) owner.activity.getParent();
		main.setCurrentTab("c");
	}
}
