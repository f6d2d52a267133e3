/*
 * Touch handler for the comment input: it asks for the soft keyboard when the input method isn't
 * active and calls toggleEmojiPanel(false).
 */
package me.zalvidex.footprint;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FootprintCommentTouchListener implements View.OnTouchListener {

    final FootprintCommentActivity activity;


   FootprintCommentTouchListener(FootprintCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!this.activity.inputManager.isActive()) {
            this.activity.inputManager.showSoftInput(this.activity.commentInput, InputMethodManager.SHOW_IMPLICIT);
        }
        this.activity.toggleEmojiPanel(false);
        // Returning false leaves the event unconsumed, so the touched view goes on handling it.
        return false;
    }
}
