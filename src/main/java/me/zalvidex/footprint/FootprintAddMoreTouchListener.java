package me.zalvidex.footprint;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on the text field: asks for the keyboard if none is active and passes false to the emoji
 * toggle.
 */
class FootprintAddMoreTouchListener implements View.OnTouchListener {

    final FootprintAddMoreActivity activity;


    FootprintAddMoreTouchListener(FootprintAddMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!this.activity.inputManager.isActive()) {
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
            this.activity.inputManager.showSoftInput(this.activity.textInput, 1);
        }
        this.activity.toggleEmojiPanel(false);
        // False lets the field still handle the touch itself, for focus and cursor.
        return false;
    }
}
