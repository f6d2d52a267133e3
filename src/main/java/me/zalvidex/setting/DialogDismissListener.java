/*
 * Click handler typed for the app's BaseDialog: any click on the view it is set on dismisses that
 * dialog.
 */
package me.zalvidex.setting;

import android.view.View;

import me.zalvidex.cpt.BaseDialog;

class DialogDismissListener implements View.OnClickListener {

    final SettingActivity activity;

    private final BaseDialog dialog;

    DialogDismissListener(SettingActivity activity, BaseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
