/*
 * Submits the entered code and phone to the server in the background, showing a loading view from
 * onPreExecute until the answer arrives.
 */
package me.zalvidex.register;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.info.Response;
import me.zalvidex.info.User;

class VerifyCodeTask extends AsyncTask<User, Integer, Response> {
    final PhoneCodeActivity activity;

    VerifyCodeTask(PhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Response doInBackground(User... params) {
        return requestVerify(params);
    }

    protected Response requestVerify(User... params) {
        User user = params[0];
        // The code goes first and the phone second.
        return activity.app.getClient().checkActivationCode(user.verifCode, user.phone);
    }

    @Override
    protected void onPostExecute(Response result) {
        onVerifyResult(result);
    }

    protected void onVerifyResult(Response result) {
        activity.dismissLoading();
        // Status 0 opens the profile step with the phone as the "phone" extra, and this screen
        // stays open beneath it. Status 1 shows the expired toast and status 2 shows the
        // wrong-code toast. A null result or any other status only hides the loading view.
        if (result != null && result.st == 0) {
            Intent intent = new Intent(activity, RegActivity.class);
            // The phone is read from the activity's User, the same object that was passed to
            // doInBackground.
            intent.putExtra("phone", activity.user.phone);
            activity.startActivity(intent);
        } else if (result != null && result.st == 1) {
            Toast.makeText(activity, R.string.reg_phone_checkcode_expried, Toast.LENGTH_SHORT).show();
        } else if (result != null && result.st == 2) {
            Toast.makeText(activity, R.string.reg_phone_checkcode_error, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading(false, R.string.reg_phone_checkcode_next);
        super.onPreExecute();
    }
}
