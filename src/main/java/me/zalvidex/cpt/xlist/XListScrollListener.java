package me.zalvidex.cpt.xlist;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scroll listener with an extra callback that receives a view.
 */
public interface XListScrollListener extends AbsListView.OnScrollListener {
    void onViewAttached(View last);
}
