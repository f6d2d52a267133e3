/*
 * Runs on the thread that created it and turns countdown ticks into text on the send-code button.
 * When the count reaches zero, it restores the button and stops the timer.
 */
package me.zalvidex.register;

import android.os.Handler;
import android.os.Message;

import me.zalvidex.R;

class CountdownHandler extends Handler {
    final PhoneCodeActivity activity;

    CountdownHandler(PhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.what carries the seconds left. For example, 45 shows as "45" followed by the seconds
        // string, while 0 restores the button.
        if (msg.what > 0) {
            activity.sendCodeButton.setText(msg.what + activity.getString(R.string.reg_phone_second));
        } else {
            activity.setButtonEnabled(activity.sendCodeButton, true);
            activity.sendCodeButton.setText(R.string.reg_phone_checkcode_btn);
            activity.countdownTimer.cancel();
        }
    }
}
