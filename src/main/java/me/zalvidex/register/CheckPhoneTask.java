/*
 * Asks the server in the background whether a phone number is already registered. Back on the main
 * thread, it either goes on to request the verification code or shows an error toast.
 */
package me.zalvidex.register;

import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;

class CheckPhoneTask extends AsyncTask<String, Integer, String> {
    final PhoneCodeActivity activity;

    CheckPhoneTask(PhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        return queryPhone(params);
    }

    protected String queryPhone(String... params) {
        // Uses only the first parameter, the trimmed phone text passed by checkPhone.
        return activity.app.getClient().checkPhoneRegistered(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        onQueryResult(result);
    }

    protected void onQueryResult(String result) {
        // A result of "0", or no result at all, lets the code request start; any other string
        // shows the phone check error.
        if (result == null || result.equals("0")) {
            activity.sendVerifyCode();
        } else {
            Toast.makeText(activity, R.string.reg_phone_checkerror, Toast.LENGTH_SHORT).show();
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
        super.onPreExecute();
    }
}
