/*
 * Locates the POI picked in the home screen's dialog through LocatePoiTask, clearing cityLocked
 * first whenever it was set.
 */
package me.zalvidex;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import me.zalvidex.info.Poi;

class HomePoiItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;
    private final Dialog dialog;

    HomePoiItemClickListener(final HomeActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> v, View view, int position, long id) {
        // The check only avoids a needless write. After it, cityLocked is false for any tap, even
        // when the item turns out null.
        if(activity.cityLocked) {
            activity.cityLocked = false;
        }
        // The position indexes the activity's poiAdapter. A null item skips the task, but the
        // dialog still closes.
        final Object item = activity.poiAdapter.getItem(position);
        if (item != null) {
            new LocatePoiTask(activity, (Poi) item).execute();
        }
        dialog.dismiss();
    }
}
