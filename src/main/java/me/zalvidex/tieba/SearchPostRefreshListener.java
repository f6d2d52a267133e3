/*
 * When its tab is selected, starts a mode-0 search of type 2 that fills the activity's second list
 * view and pager.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.OnTabSelectListener;

class SearchPostRefreshListener implements OnTabSelectListener {
	final TiebaSearchResultActivity activity;
	
	SearchPostRefreshListener(TiebaSearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSelected() {
		(new SearchResultLoader(activity, 0, 2, activity.secondListView, activity.secondPage)).execute(new String[0]);
	}
}
