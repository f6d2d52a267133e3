package me.zalvidex;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import me.zalvidex.info.Poi;

class ChatsPoiItemClickListener implements AdapterView.OnItemClickListener {
    final ChatsActivity activity;
    private final Dialog dialog;

    ChatsPoiItemClickListener(final ChatsActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> v, View view, int position, long id) {
        // The position indexes the activity's poiAdapter, which holds Poi items here. A null item
        // skips the lookup, but the dialog still closes.
        final Object item = activity.poiAdapter.getItem(position);
        if (item != null) {
            new PoiLocateTask(activity, (Poi) item).execute();
        }
        dialog.dismiss();
    }
}
