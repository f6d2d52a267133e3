/*
 * Empties SearchActivity's keyword box and leaves any search results on screen as they are.
 */
package me.zalvidex.tieba;

import android.view.View;

/**
 * Clear search key words
 */
class SearchKeywordClearClickListener implements  View.OnClickListener {
	/**
	 * Empties the search box.
	 */
	final SearchActivity activity;
	
	SearchKeywordClearClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Sets empty text rather than null.
		activity.keywordEdit.setText("");
		// Makes the box focusable again so a new keyword can be typed.
		activity.keywordEdit.setFocusable(true);
	}
}
