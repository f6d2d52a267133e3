/*
 * Footer row for the list, inflated from a layout with a content area, a progress bar and a hint
 * text. hide collapses the content area to zero height and show lets it wrap its content again.
 * The bottom-margin pair reads and sets that area's bottom margin, and setState chooses between
 * the ready hint, the spinner and the normal hint.
 */
package me.zalvidex.cpt.xlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.zalvidex.R;

public class XListFooter extends LinearLayout {

	protected Context context;

	protected View contentView;

	protected View progressView;

	protected TextView hintView;

	public XListFooter(Context context) {
		super(context);
		init(context);
	}

	protected void init(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(
				this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressView = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView
				.findViewById(R.id.xlistview_footer_hint_textview);

	}

	public void hide() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// Height 0 keeps the footer attached to the list while it takes no space.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	public void show() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/** 设置footer底部的高度 */
	public void setBottomMargin(int height) {
		// A negative margin is ignored and the last value stays, so 0 is the smallest margin that
		// can be set.
		if (height < 0)
			return;
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	/** state: 1 ready, 2 loading, anything else normal */
	public void setState(int state) {
		// Both views are hidden first so exactly one shows afterwards: only the spinner for state
		// 2, only the hint for any other value.
		hintView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		if (state == 1) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			progressView.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

}
