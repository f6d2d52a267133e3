/*
 * Starts FootprintMessageListLoader from the message list's pull actions: mode 1 for a refresh and
 * mode 2 for load-more, both with the activity's list view and page params.
 */
package me.zalvidex.footprint;

import me.zalvidex.cpt.xlist.XListActionListener;

class FootprintMessageLoadListener implements XListActionListener {
    final FootprintMessageActivity activity;

    FootprintMessageLoadListener(FootprintMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        new FootprintMessageListLoader(this.activity, 1, this.activity.listView, this.activity.pageParams).execute(new String[0]);
    }

    @Override
    public void onLoadMore() {
        new FootprintMessageListLoader(this.activity, 2, this.activity.listView, this.activity.pageParams).execute(new String[0]);
    }
}
