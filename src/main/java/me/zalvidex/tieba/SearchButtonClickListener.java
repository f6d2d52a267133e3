/*
 * Runs a search from the keyword box. An empty entry shows a toast and stops; otherwise the word
 * is saved to history, the result screen opens with it as searchName, and this activity finishes
 * so Back does not return to it.
 */
package me.zalvidex.tieba;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import me.zalvidex.R;

class SearchButtonClickListener implements View.OnClickListener {
	
	final SearchActivity activity;

	SearchButtonClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// trim() drops spaces at both ends: "  cats " is searched as "cats", and a box holding
		// only spaces becomes "" and hits the toast.
		String name = activity.keywordEdit.getText().toString().trim();
		if (name != null && "".equals(name)) {
			Toast.makeText(activity, R.string.search_title_null, Toast.LENGTH_SHORT).show();
			return;
		}
		// 存储搜索历史记录
		activity.saveSearchWord(name);

		Intent intent = new Intent();
		intent.putExtra("searchName", name);
		intent.setClass(activity, TiebaSearchResultActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
