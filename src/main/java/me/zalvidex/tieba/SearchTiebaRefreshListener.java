package me.zalvidex.tieba;

import me.zalvidex.cpt.OnTabSelectListener;

/**
 * When the post-search tab is selected, loads type 1 into the first list.
 */
class SearchTiebaRefreshListener implements OnTabSelectListener {
	final TiebaSearchResultActivity activity;
	
	SearchTiebaRefreshListener(TiebaSearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSelected() {
		(new SearchResultLoader(activity, 0, 1, activity.firstListView, activity.firstPage)).execute(new String[0]);
	}
}
