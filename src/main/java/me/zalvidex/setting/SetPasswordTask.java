/*
 * Sends a password change for one User off the UI thread and then updates the screen. onPreExecute
 * shows the activity's submitDialog with an updating message. doInBackground passes params[0] to
 * the app client's changePassword. onPostExecute closes the dialog, then opens the login screen
 * and finishes this activity when the reply is "1", or shows an error toast for any other reply.
 */
package me.zalvidex.setting;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.LoginActivity;
import me.zalvidex.R;
import me.zalvidex.info.User;

class SetPasswordTask extends AsyncTask<User, Void, String> {

    final SetPasswordActivity activity;

    SetPasswordTask(SetPasswordActivity activity) {
        this.activity = activity;
    }

    protected String updatePassword(User... params) {
        return activity.app.getClient().changePassword(params[0]);
    }

    protected void onPasswordUpdated(String result) {
        activity.submitDialog.dismiss();
        // A null reply takes the error toast branch instead of throwing, as does any string other
        // than "1".
        if (result != null && result.equals("1")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.reg_setpwd_error_msg, Toast.LENGTH_SHORT).show();
        }

        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(User... params) {
        return updatePassword(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onPasswordUpdated(result);
    }

    @Override
    protected void onPreExecute() {
        activity.submitDialog.setMessage(activity.getString(R.string.common_update_msg));
        activity.submitDialog.show();
        super.onPreExecute();
    }
}
