/*
 * Closes the gender warning dialog it was built with. The stored activity reference is not used by
 * the click.
 */
package me.zalvidex.register;

import android.view.View;

import me.zalvidex.cpt.BaseDialog;

class RegDismissDialogListener implements View.OnClickListener {
    final RegActivity activity;
    private final BaseDialog dialog;

    RegDismissDialogListener(RegActivity activity, BaseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
