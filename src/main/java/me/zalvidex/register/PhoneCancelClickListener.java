/*
 * Closes the phone verification screen when its cancel button is tapped, which leaves the
 * registration flow.
 */
package me.zalvidex.register;

import android.view.View;

class PhoneCancelClickListener implements View.OnClickListener {
    final PhoneCodeActivity activity;

    PhoneCancelClickListener(PhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
