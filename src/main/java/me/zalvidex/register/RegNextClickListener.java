/*
 * Submits registration from the next button only when validateInput accepts every field; otherwise
 * validateInput has already shown its toast.
 */
package me.zalvidex.register;

import android.view.View;

class RegNextClickListener implements View.OnClickListener {
    final RegActivity activity;

    RegNextClickListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInput()) {
            activity.submitRegister();
        }
    }
}
