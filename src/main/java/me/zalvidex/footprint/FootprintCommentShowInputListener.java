/*
 * Click handler that brings back the soft keyboard for the comment input and calls
 * toggleEmojiPanel with false, the reverse of the hide-input handler.
 */
package me.zalvidex.footprint;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FootprintCommentShowInputListener implements View.OnClickListener {

    final FootprintCommentActivity activity;


    FootprintCommentShowInputListener(FootprintCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.inputManager.showSoftInput(activity.commentInput, InputMethodManager.SHOW_IMPLICIT);
        this.activity.toggleEmojiPanel(false);
    }
}
