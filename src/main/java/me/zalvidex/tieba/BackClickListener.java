/*
 * Click handler that closes the search screen it was built with by finishing that activity.
 */
package me.zalvidex.tieba;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final SearchActivity activity;

    BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
