package me.zalvidex.tieba;

import me.zalvidex.cpt.OnTabSelectListener;

/**
 * When its tab is selected, loads search type 3 into the third list.
 */
class SearchUserRefreshListener implements OnTabSelectListener {
	final TiebaSearchResultActivity activity;
	
	SearchUserRefreshListener(TiebaSearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSelected() {
		(new SearchResultLoader(activity, 0, 3, activity.thirdListView, activity.thirdPage)).execute(new String[0]);
	}
}
