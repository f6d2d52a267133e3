/*
 * Click handler for the tieba "more" link: it switches the MainActivity parent of the adapter's
 * activity to the tab keyed "t".
 */
package me.zalvidex.banner;

import android.view.View;

import me.zalvidex.MainActivity;

class TiebaTabClickListener implements View.OnClickListener {
	final HomeAdapter owner;

	TiebaTabClickListener(HomeAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MainActivity main = (MainActivity) owner.activity.getParent();
		main.setCurrentTab("t");
	}
}
