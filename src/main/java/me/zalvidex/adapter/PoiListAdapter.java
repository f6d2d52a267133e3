/*
 * Lists Poi objects in the platform's one-line row layout. getView lets ArrayAdapter create or
 * reuse the TextView and then replaces its text with the Poi name, while getItemId reports the
 * Poi's pid.
 */
package me.zalvidex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import me.zalvidex.info.Poi;

/**
 * One row per Poi, showing its name. The constructor only keeps its arguments, so it may run off
 * the UI thread.
 */
public class PoiListAdapter extends ArrayAdapter<Poi> {

    public PoiListAdapter(Context context, List<Poi> pois) {
        super(context, android.R.layout.simple_list_item_1, pois);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the pid, so an item click listener receives the pid as its id argument.
        return getItem(position).pid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setText(getItem(position).name);
        return textView;
    }
}
