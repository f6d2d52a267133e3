/*
 * Click handler that calls startLoadMore on the owning list every time it is clicked.
 */
package me.zalvidex.cpt.xlist;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final XListViewImpl owner;

	RetryClickListener(XListViewImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startLoadMore();
	}
}
