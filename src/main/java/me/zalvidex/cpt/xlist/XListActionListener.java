/*
 * Two callbacks, for a list's refresh and load-more actions.
 */
package me.zalvidex.cpt.xlist;

public interface XListActionListener {
    void onRefresh();

    void onLoadMore();
}
