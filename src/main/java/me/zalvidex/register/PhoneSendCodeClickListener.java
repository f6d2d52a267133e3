/*
 * For a valid phone number, shows the confirmation dialog and starts the registration check at the
 * same time; the check does not wait for the dialog.
 */
package me.zalvidex.register;

import android.view.View;

class PhoneSendCodeClickListener implements View.OnClickListener {
    final PhoneCodeActivity activity;

    PhoneSendCodeClickListener(PhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validatePhone()) {
            activity.showConfirmDialog();
            activity.checkPhone();
        }
    }
}
