/*
 * Asks the server to send an activation code to the number. Status 0 opens ResetPasswordActivity
 * with the number as the "phone" extra. Any other outcome, null included, shows a send-error
 * toast. InputPhoneActivity is not finished, so it stays under the reset screen.
 */
package me.zalvidex.setting;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.info.Response;

class SendCodeTask extends AsyncTask{

	final InputPhoneActivity activity;
	
	SendCodeTask(InputPhoneActivity activity) {
		super();
		this.activity = activity;
	}
	
	protected Response requestVerifyCode(String... params) {
		return activity.app.getClient().sendActivationCode(params[0]);
	}

	protected void handleSendResult(Response s) {
		if(s!=null&&0==s.st){
			Intent intent = new Intent(activity,ResetPasswordActivity.class);
			// Reads the field again at result time instead of using the value that was sent. The
			// two match unless the field was edited while the request ran.
			intent.putExtra("phone", activity.phoneInput.getText().toString());
			activity.startActivity(intent);
		}else{
			Toast.makeText(activity, R.string.reg_phone_checkcode_send_error,Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(s);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestVerifyCode((String[]) params);
	}

	@Override
	protected void onPostExecute(Object s) {
		handleSendResult((Response)s);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
