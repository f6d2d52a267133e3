/*
 * Clears the search history kept in the app's chat session and confirms it with a short toast. The
 * list view and the keyword field are fields read directly from SearchActivity.
 */
package me.zalvidex.tieba;

import android.view.View;
import android.widget.Toast;

import me.zalvidex.R;

class SearchHistoryClearClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchHistoryClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the stored search history first, then hides the list so old entries no longer show,
     * and lets the keyword field take focus again.
     */
    @Override
    public void onClick(View view) {
        activity.app.getChatSession().clearSearchHistory();
        // Only hides the list; its adapter and entries are left untouched.
        activity.listView.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.search_clean_success, Toast.LENGTH_SHORT).show();
        activity.keywordEdit.setFocusable(true);
    }
}
