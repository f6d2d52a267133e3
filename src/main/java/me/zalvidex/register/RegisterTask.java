/*
 * Sends the filled User to the server off the main thread, showing a loading view before the
 * request and hiding it afterwards. A non-null User from the server is saved through the app
 * object, then the main screen opens and this screen finishes. A null result shows the failure
 * toast and leaves the form open for another try.
 */
package me.zalvidex.register;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.MainActivity;
import me.zalvidex.R;
import me.zalvidex.info.User;

class RegisterTask extends AsyncTask<User, Integer, User> {
    final RegActivity activity;

    RegisterTask(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    protected User doInBackground(User... params) {
        return registerUser(params);
    }

    protected User registerUser(User... params) {
        // Only the first User is sent. The User returned by the server, not the submitted one, is
        // what gets saved.
        return activity.app.getClient().register(params[0]);
    }

    @Override
    protected void onPostExecute(User result) {
        onRegisterResult(result);
    }

    protected void onRegisterResult(User result) {
        // Loading is hidden first so that both branches leave the screen usable.
        activity.dismissLoading();
        if (result != null) {
            Toast.makeText(activity, R.string.reg_success, Toast.LENGTH_SHORT).show();

            // 保存当前用户信息
            activity.app.saveUser(result);

            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            // Finishing removes this form from the back stack; the phone screen beneath it is not
            // finished here.
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.reg_failure, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    protected void onProgressValues(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgressValues(values);
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading(false, R.string.reg_phone_reg_load);
        super.onPreExecute();
    }
}
