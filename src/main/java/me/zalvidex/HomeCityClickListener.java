/*
 * Click handler on the home screen's city control; each click executes a new HomeLoadTask.
 */
package me.zalvidex;

import android.view.View;

class HomeCityClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeCityClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reloads location rooms and home data behind a loading indicator.
        new HomeLoadTask(activity).execute();
    }
}
