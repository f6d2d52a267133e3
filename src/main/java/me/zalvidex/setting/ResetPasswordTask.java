/*
 * Sends the code, phone, and new password to the client on a background thread. Status 0 shows a
 * success toast, opens LoginActivity, and finishes the reset screen. Status 1 and status 2 each
 * show their own code-error toast. A null response or any other status only dismisses the dialog,
 * with no message.
 */
package me.zalvidex.setting;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.LoginActivity;
import me.zalvidex.R;
import me.zalvidex.info.Response;
import me.zalvidex.info.User;

class ResetPasswordTask extends AsyncTask{
	
	final ResetPasswordActivity activity;
	
	ResetPasswordTask(ResetPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	protected Response sendNewPassword(User... params) {
		User user = params[0];
		return activity.app.getClient().resetPassword(user.verifCode,user.phone,user.password);
	}

	protected void handlePublishResult(Response s) {
		activity.resetDialog.dismiss();
		// The null check comes first, so a failed call never reads st.
		if(s!=null&&0==s.st){
			Toast.makeText(activity, R.string.reg_setpwd_publish_success,Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity,LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}else if(s!=null){
			if(s.st==1)
				Toast.makeText(activity, R.string.reg_phone_checkcode_expried,Toast.LENGTH_SHORT).show();
			else if(s.st==2){
				Toast.makeText(activity, R.string.reg_phone_checkcode_error,Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(s);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// This cast works because ResetPasswordActivity passes a User[] to execute.
		return sendNewPassword((User[])params);
	}

	@Override
	protected void onPostExecute(Object s) {
		handlePublishResult((Response)s);
	}

	@Override
	protected void onPreExecute() {
		// Runs on the main thread before the request, so the dialog is visible while
		// doInBackground waits.
		activity.resetDialog.setMessage(activity.getString(R.string.reg_setpwd_publish_load));
		activity.resetDialog.show();
		super.onPreExecute();
	}

}
