/*
 * Touch listener for the post editor's content field. On every touch event of a gesture, including
 * moves and releases, it brings up the keyboard when no input is active and closes the emoji
 * panel.
 */
package me.zalvidex.tieba;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TiebaCreateEditTouchListener implements View.OnTouchListener {

    final TiebaCreateActivity activity;

    TiebaCreateEditTouchListener(TiebaCreateActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the soft keyboard only if no input is active, and hides the emoji panel. Returning
     * false leaves the touch unconsumed, so the edit text still gets its normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!activity.inputMethodManager.isActive()) {
            // SHOW_IMPLICIT marks the request as one the user did not ask for explicitly.
            activity.inputMethodManager.showSoftInput(activity.contentEdit, InputMethodManager.SHOW_IMPLICIT);
        }
        activity.updateEmojiPanel(false);
        return false;
    }
}
