/*
 * Opens UserProfileActivity for a tapped list row, passing the row id that the AdapterView reports
 * as the long extra "uid"; the position is ignored, so the list adapter's item ids decide which
 * profile opens.
 */
package me.zalvidex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.zalvidex.user.UserProfileActivity;

/**
 * Implementation of item click listener.
 */
class OlUserItemClickListener implements AdapterView.OnItemClickListener {

    final Activity activity;

    OlUserItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int idx, long uid) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }
}
