/*
 * Handles the next button. Once both fields validate, it copies the trimmed phone and code into
 * the activity's User and starts code verification.
 */
package me.zalvidex.register;

import android.view.View;

class PhoneNextClickListener implements View.OnClickListener {
    final PhoneCodeActivity activity;

    PhoneNextClickListener(PhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // validateCode runs only if the phone is valid, so at most one toast appears.
        if (activity.validatePhone() && activity.validateCode()) {
            activity.user.phone = activity.phoneEdit.getText().toString().trim();
            activity.user.verifCode = activity.codeEdit.getText().toString().trim();
            activity.verifyCode();
        }
    }
}
