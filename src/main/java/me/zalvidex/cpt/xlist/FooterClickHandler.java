/*
 * Handles taps on LinearLayoutListView's footer by showing its loading state (1) and asking the
 * listener for more; without a listener a tap does nothing.
 */
package me.zalvidex.cpt.xlist;

import android.view.View;

class FooterClickHandler implements View.OnClickListener {
    final LinearLayoutListView listView;

    FooterClickHandler(LinearLayoutListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {
        if (listView.listener != null) {
            listView.setFooterViewState(1);
            listView.listener.onLoadMore();
        }
    }
}
