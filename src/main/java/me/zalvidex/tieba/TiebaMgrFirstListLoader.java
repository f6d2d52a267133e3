/*
 * When its tab is selected, starts a MyTiebaLoader in mode 0 on the activity's tieList and
 * tieParams.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.OnTabSelectListener;

class TiebaMgrFirstListLoader implements OnTabSelectListener {
	final TiebaMgrActivity activity;
	
	TiebaMgrFirstListLoader(TiebaMgrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected() {
		new MyTiebaLoader(activity, 0, activity.tieList, activity.tieParams)
				.execute();
	}
};
