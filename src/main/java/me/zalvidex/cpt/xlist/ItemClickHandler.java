/*
 * Click listener on one row's view that reports the tap to the list's item callback, passing the
 * row layout, its position and the adapter's item there.
 */
package me.zalvidex.cpt.xlist;

import android.view.View;
import android.widget.LinearLayout;

class ItemClickHandler implements View.OnClickListener {
    final LinearLayoutListView listView;
    private final LinearLayout itemLayout;
    private final int position;

    ItemClickHandler(LinearLayoutListView listView, LinearLayout itemLayout, int position) {
        this.listView = listView;
        this.itemLayout = itemLayout;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listView.itemClickListener.onItemClick(listView, itemLayout, position, listView.adapter.getItem(position));
    }
}
