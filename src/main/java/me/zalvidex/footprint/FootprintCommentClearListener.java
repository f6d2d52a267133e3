/*
 * Click handler for the comment screen's delete button; it sends a backspace key-down to the
 * comment input, deleting as the keyboard's own delete key would.
 */
package me.zalvidex.footprint;

import android.view.KeyEvent;
import android.view.View;

class FootprintCommentClearListener implements View.OnClickListener {

    final FootprintCommentActivity activity;


    FootprintCommentClearListener(FootprintCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // One character per tap.
        activity.commentInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
