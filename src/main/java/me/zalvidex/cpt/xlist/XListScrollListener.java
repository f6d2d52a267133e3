package me.zalvidex.cpt.xlist;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scroll listener with an extra callback, told of the list whenever its header or footer moves.
 */
public interface XListScrollListener extends AbsListView.OnScrollListener {
    void onHeaderFooterScroll(View listView);
}
