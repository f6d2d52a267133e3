/*
 * On a touch, asks for the soft keyboard on the text input when the input method manager is not
 * active, and closes the emoji panel.
 */
package me.zalvidex.footprint;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FootprintCreateTouchListener implements View.OnTouchListener {
    final FootprintCreateActivity activity;

    FootprintCreateTouchListener(FootprintCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!this.activity.inputManager.isActive()) {
            this.activity.inputManager.showSoftInput(this.activity.textInput, InputMethodManager.SHOW_IMPLICIT);
        }
        this.activity.toggleEmojiPanel(false);
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
