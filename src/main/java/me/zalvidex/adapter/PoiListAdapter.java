package me.zalvidex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.zalvidex.info.Poi;

/**
 * One row per Poi, showing its name. The constructor only keeps its arguments, so it may run off
 * the UI thread.
 */
public class PoiListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Poi> pois;

    public PoiListAdapter(Context context, List<Poi> pois) {
        this.context = context;
        this.pois = pois;
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public Poi getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return pois.get(position).pid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_1, parent, false);
        }
        textView.setText(pois.get(position).name);
        return textView;
    }
}
