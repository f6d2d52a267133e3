/*
 * Runs the registration check on a background thread. The raw AsyncTask overrides cast Object
 * values to typed helper methods. onPreExecute shows the activity's loading dialog, and the result
 * handler dismisses it. A result of "0" shows an error toast; any other result moves the flow on
 * to sending the code.
 */
package me.zalvidex.setting;

import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;

class PhoneCheckTask extends AsyncTask{

	final InputPhoneActivity activity;
	
	PhoneCheckTask(InputPhoneActivity activity) {
		super();
		this.activity = activity;
	}
	
	protected String checkPhone(String... params) {
		return activity.app.getClient().checkPhoneRegistered(params[0]);
	}

	protected void showCheckResult(String result) {
		activity.checkDialog.dismiss();
		// Only the exact string "0" stops the flow. A null or any other reply goes on to
		// sendVerifyCode.
		if(result!=null&&result.equals("0")){
			Toast.makeText(activity, R.string.reg_setpwd_phone_error,Toast.LENGTH_SHORT).show();
		}else{
			activity.sendVerifyCode();
		}
		super.onPostExecute(result);
	}

	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// This cast succeeds because execute is given a String[], which varargs passes through as
		// the params array itself.
		return checkPhone((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showCheckResult((String)result);
	}

	@Override
	protected void onPreExecute() {
		activity.checkDialog.setMessage(activity.getString(R.string.reg_phone_check_load));
		activity.checkDialog.show();
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		updateProgress((Integer[])progress);
	}
}
