/*
 * Requests an SMS activation code for the phone number in the background. When the server answers
 * with status 0, it disables the send button and starts a one-second countdown. A null response or
 * any other status shows the send-error toast and leaves the button enabled.
 */
package me.zalvidex.register;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Timer;

import me.zalvidex.R;
import me.zalvidex.info.Response;

class SendCodeTask extends AsyncTask<String, Integer, Response> {
    final PhoneCodeActivity activity;

    SendCodeTask(PhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Response doInBackground(String... params) {
        return requestCode(params);
    }

    protected Response requestCode(String... params) {
        return activity.app.getClient().sendActivationCode(params[0]);
    }

    @Override
    protected void onPostExecute(Response result) {
        onRequestResult(result);
    }

    protected void onRequestResult(Response result) {
        if (result != null && result.st == 0) {
            Toast.makeText(activity, R.string.reg_phone_checkcode_send_success, Toast.LENGTH_SHORT).show();
            activity.setButtonEnabled(activity.sendCodeButton, false);
            // A new Timer is created on each successful send. The first tick comes after 1 ms and
            // then every 1000 ms. CountdownHandler cancels the timer at zero, about 45 seconds
            // later.
            activity.countdownTimer = new Timer();
            // CountdownTask receives this task only so it can reach the activity's handler.
            activity.countdownTimer.schedule(new CountdownTask(this), 1, 1000);
        } else {
            Toast.makeText(activity, R.string.reg_phone_checkcode_send_error, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
