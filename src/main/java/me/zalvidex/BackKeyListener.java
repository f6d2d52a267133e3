/*
 * Keeps the update dialog open when the back key is pressed.
 */
package me.zalvidex;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Disable back key for the update dialog.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {

    final StartActivity activity;

    BackKeyListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the back key so the dialog stays; any other key returns false
        // and gets default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
