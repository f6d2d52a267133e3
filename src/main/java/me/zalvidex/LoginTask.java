/*
 * Logs the user in off the UI thread behind the activity's progress dialog. On success the user is
 * saved and MainActivity replaces LoginActivity. On failure an error toast appears and the user
 * stays on the form.
 */
package me.zalvidex;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.info.User;

/**
 * Login task
 */
class LoginTask extends AsyncTask<User, Integer, User> {

    final LoginActivity activity;

    LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    protected User login(User... params) {
        // Only the first User passed to execute is sent; calling execute with no argument throws
        // ArrayIndexOutOfBoundsException.
        return activity.app.getClient().login(params[0]);
    }

    protected void onLoginResult(User user) {
        activity.progressDialog.dismiss();
        // A user without a token counts as a failed login, the same as no reply at all.
        if (user == null || user.token == null) {
            Toast.makeText(activity, R.string.reg_login_error, Toast.LENGTH_SHORT).show();
        } else {
            activity.app.saveUser(user);
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        super.onPostExecute(user);
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.setMessage(activity.getString(R.string.reg_login_load));
        activity.progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected User doInBackground(User... params) {
        return login(params);
    }

    @Override
    protected void onPostExecute(User result) {
        onLoginResult(result);
    }

}
