/*
 * Opens FootprintImageActivity for a tapped message, passing the row id as the "fpid" extra.
 */
package me.zalvidex.footprint;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FootprintMessageItemClickListener implements AdapterView.OnItemClickListener {
    final FootprintMessageActivity activity;

    FootprintMessageItemClickListener(FootprintMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The extra is the adapter's row id, so getItemId must yield a footprint id for the opened
        // screen to load the right footprint.
        Intent intent = new Intent(this.activity, FootprintImageActivity.class).putExtra("fpid", id);
        this.activity.startActivity(intent);
    }
}
