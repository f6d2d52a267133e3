/*
 * Touch handler for the add-more text field: it asks for the soft keyboard when the input method
 * isn't active and closes the emoji panel.
 */
package me.zalvidex.footprint;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FootprintAddMoreTouchListener implements View.OnTouchListener {

    final FootprintAddMoreActivity activity;


    FootprintAddMoreTouchListener(FootprintAddMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!this.activity.inputManager.isActive()) {
            this.activity.inputManager.showSoftInput(this.activity.textInput, InputMethodManager.SHOW_IMPLICIT);
        }
        this.activity.toggleEmojiPanel(false);
        // Returning false leaves the touch unconsumed, so the touched view still handles it
        // itself.
        return false;
    }
}
