/*
 * Closes the search results screen by finishing the activity whenever the attached view is
 * clicked.
 */
package me.zalvidex.tieba;

import android.view.View;

class SearchResultCloseListener implements View.OnClickListener {
	final TiebaSearchResultActivity activity;
	
	SearchResultCloseListener(TiebaSearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish(); //正常退回
	}
}
