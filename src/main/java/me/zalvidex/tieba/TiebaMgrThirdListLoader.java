/*
 * When its tab is selected, starts a MyLikeLoader in mode 0 on the activity's thirdList and
 * thirdParams.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.OnTabSelectListener;

class TiebaMgrThirdListLoader implements OnTabSelectListener {
	final TiebaMgrActivity activity;
	
	TiebaMgrThirdListLoader(TiebaMgrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected() {
		new MyLikeLoader(activity, 0, activity.thirdList, activity.thirdParams)
				.execute();
	}
};
