/*
 * Callback receiving the list, the tapped row layout, position and item.
 */
package me.zalvidex.cpt.xlist;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickCallback {
    void onItemClick(ViewGroup parent, View view, int position, Object item);
}
