/*
 * When its tab is selected, starts a MyCommentLoader in mode 0 on the activity's commentList and
 * commentParams.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.OnTabSelectListener;

class TiebaMgrSecondListLoader implements OnTabSelectListener {
	final TiebaMgrActivity activity;
	
	TiebaMgrSecondListLoader(TiebaMgrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected() {
		new MyCommentLoader(activity, 0, activity.commentList, activity.commentParams)
				.execute();
	}
};
