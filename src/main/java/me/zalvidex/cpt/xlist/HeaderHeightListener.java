/*
 * One-shot layout callback: it stores the header content's height on the list after the first
 * layout, then unregisters itself.
 */
package me.zalvidex.cpt.xlist;

import android.view.ViewTreeObserver;

class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListViewImpl owner;

	HeaderHeightListener(XListViewImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout() {
		owner.headerHeight = owner.headerContent.getHeight();
		owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
