/*
 * Holds one history row's text view, stored as the row tag by SearchHistoryAdapter.getView.
 */
package me.zalvidex.tieba;

import android.widget.TextView;

class SearchHistoryViewHolder {
	
	final SearchHistoryAdapter adapter;
	TextView textView;

	SearchHistoryViewHolder(SearchHistoryAdapter adapter) {
		this.adapter = adapter;
	}

}
