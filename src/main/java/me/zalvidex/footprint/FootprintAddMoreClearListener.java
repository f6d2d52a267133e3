/*
 * Click handler for the add-more screen's delete button; it sends one backspace key press to the
 * text input.
 */
package me.zalvidex.footprint;

import android.view.KeyEvent;
import android.view.View;

class FootprintAddMoreClearListener implements View.OnClickListener {

    final FootprintAddMoreActivity activity;


    FootprintAddMoreClearListener(FootprintAddMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A single key-down of KEYCODE_DEL deletes as the keyboard's backspace would, so each tap
        // removes one character.
        activity.textInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
