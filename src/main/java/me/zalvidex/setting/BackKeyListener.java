/*
 * Swallows the Back key while a dialog is showing. Returning true for KEYCODE_BACK marks the key
 * as handled, so the dialog stays open; other keys return false and get normal handling.
 */
package me.zalvidex.setting;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final SettingActivity activity;

    BackKeyListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
