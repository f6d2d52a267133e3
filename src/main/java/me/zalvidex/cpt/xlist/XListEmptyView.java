/*
 * Placeholder shown instead of list content: one inflated row, as tall as the list header
 * dimension, holding a progress bar and a tip text. setState switches between the normal, loading
 * and failed looks by toggling the progress bar and swapping the tip string.
 */
package me.zalvidex.cpt.xlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.zalvidex.R;

public class XListEmptyView extends LinearLayout {

	private LinearLayout container;
	private ProgressBar progressBar;
	private TextView tipsView;

	public XListEmptyView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		int h = (int) context.getResources().getDimension(
				R.dimen.xlistview_header_height);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, h);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_empty, null);
		progressBar = (ProgressBar) container
				.findViewById(R.id.loading_progress);
		tipsView = (TextView) container.findViewById(R.id.loading_tips);
		// Starts in the loading state, so the progress bar is visible from creation until setState
		// is called with 0 or 2.
		setState(1);
		addView(container, lp);
	}

	/** state: 0 normal, 1 loading, 2 loading failed */
	public void setState(int state) {
		int tipTxtId = -1;
		// Any value other than 0, 1 or 2 changes nothing, so the previous look stays.
		switch (state) {
		case 0:
			progressBar.setVisibility(View.GONE);
			tipTxtId = R.string.xlistview_empty_hint_normal;
			tipsView.setText(tipTxtId);
			break;
		case 1:
			progressBar.setVisibility(View.VISIBLE);
			tipTxtId = R.string.xlistview_empty_hint_loading;
			tipsView.setText(tipTxtId);
			break;
		case 2:
			progressBar.setVisibility(View.GONE);
			tipTxtId = R.string.xlistview_empty_hint_loading_failed;
			tipsView.setText(tipTxtId);
			break;
		}

	}
}
