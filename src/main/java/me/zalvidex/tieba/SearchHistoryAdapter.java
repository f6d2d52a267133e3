/*
 * Feeds the saved search words to a ListView, one text row per word. A row is inflated only when
 * no old view is passed in. Its TextView is kept in a SearchHistoryViewHolder stored as the view's
 * tag, so recycled rows only have their text reset.
 */
package me.zalvidex.tieba;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.R;

class SearchHistoryAdapter extends BaseAdapter {
	
	final SearchActivity activity;
	protected Context context = null;
	protected List<String> items = new ArrayList<String>();

	/**
	 * The caller's list is kept by reference and replaces the default empty list, so later changes
	 * to it show once the adapter is notified.
	 */
	public SearchHistoryAdapter(SearchActivity activity, Context context, List items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0; SearchItemClickListener reads the word by position instead.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		String text = items.get(i);
		SearchHistoryViewHolder holder;
		if(view == null){
			holder = new SearchHistoryViewHolder(this);
			view = View.inflate(context, R.layout.item_search_text, null);
			holder.textView = (TextView) view.findViewById(R.id.search_history_text);
			view.setTag(holder);
		}else{
			holder = (SearchHistoryViewHolder) view.getTag();
		}
		holder.textView.setText(text);
		return view;
	}
}
