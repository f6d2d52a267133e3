/*
 * Deletes one character from the create screen's text input by dispatching a DEL key-down event to
 * it, as a backspace press would.
 */
package me.zalvidex.footprint;

import android.view.KeyEvent;
import android.view.View;

class FootprintCreateBackspaceListener implements View.OnClickListener {
    final FootprintCreateActivity activity;

    FootprintCreateBackspaceListener(FootprintCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.textInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
