/*
 * A pull refresh reloads the home screen through HomeDataTask. Load-more does nothing, so the home
 * list never pages.
 */
package me.zalvidex;

import me.zalvidex.cpt.xlist.XListActionListener;

class HomeListLoadListener implements XListActionListener{
    final HomeActivity activity;

    HomeListLoadListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        new HomeDataTask(activity).execute();
    }

    @Override
    public void onLoadMore() {
    }
}
