/*
 * Backs a menu dialog's list with one row of the platform's simple_list_item_1 layout per string
 * in items, in list order.
 */
package me.zalvidex.chat;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One plain text row per string, for menu dialogs.
 */
public class StringListAdapter extends ArrayAdapter<String> {

    public StringListAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
