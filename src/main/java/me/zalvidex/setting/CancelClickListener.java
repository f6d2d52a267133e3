/*
 * Click handler that closes the dialog given at construction, whichever view it is attached to,
 * leaving the activity untouched.
 */
package me.zalvidex.setting;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final SettingActivity activity;

    private final Dialog dialog;

    CancelClickListener(SettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
