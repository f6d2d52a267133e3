/*
 * When a history row is tapped, reads its word by position from the list's adapter, copies it into
 * the keyword box and opens the result screen with it as searchName. Unlike the search button, it
 * neither saves history nor finishes the activity.
 */
package me.zalvidex.tieba;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Adapter adapter = parent.getAdapter();
		String name = (String) adapter.getItem(pos);
		activity.keywordEdit.setText(name);
		Intent intent = new Intent();
		intent.putExtra("searchName", name);
		intent.setClass(activity, TiebaSearchResultActivity.class);
		activity.startActivity(intent);
	}
	
}
