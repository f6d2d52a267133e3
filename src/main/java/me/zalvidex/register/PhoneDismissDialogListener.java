/*
 * Closes the phone confirmation dialog it was built with. The stored activity reference is not
 * used by the click.
 */
package me.zalvidex.register;

import android.view.View;

import me.zalvidex.cpt.BaseDialog;

class PhoneDismissDialogListener implements View.OnClickListener {
    final PhoneCodeActivity activity;
    private final BaseDialog dialog;

    PhoneDismissDialogListener(PhoneCodeActivity activity, BaseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
