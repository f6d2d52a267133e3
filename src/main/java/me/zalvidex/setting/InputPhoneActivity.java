/*
 * Runs the first step of password recovery: it collects a phone number, checks it locally, then
 * starts two background tasks in a chain. PhoneCheckTask asks the server whether the number is
 * registered and, unless the answer is "0", calls sendVerifyCode. That method runs SendCodeTask,
 * which opens ResetPasswordActivity with the number. checkDialog and phoneInput are
 * package-visible because both tasks read them directly.
 */
package me.zalvidex.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import me.zalvidex.BaseActivity;
import me.zalvidex.R;
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.utils.InputValidator;

public class InputPhoneActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Shared with PhoneCheckTask, which sets its message and shows it before the check, then
	 * dismisses it when the result arrives.
	 */
	LoadingDialog checkDialog;
	private TextView titleText = null;
	private TextView stepText = null;
	EditText phoneInput = null;
	private Button backButton = null;
	private Button nextButton = null;
	
	private int retryCount = 0;

	private void initTitle(){
		titleText.setText(getText(R.string.reg_setpwd_getback));
		stepText.setVisibility(View.GONE);
	}
	
	private void initViews(){
		titleText = (TextView)findViewById(R.id.text);
		stepText = (TextView)findViewById(R.id.step);
		phoneInput = (EditText)findViewById(R.id.input_phonenumber);
		
		backButton = (Button)findViewById(R.id.btn_back);
		nextButton = (Button)findViewById(R.id.btn_next);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inputphoneno);
		// Created here so it exists before any check task can run; PhoneCheckTask uses it in
		// onPreExecute.
		checkDialog = LoadingDialog.show(this);
		initViews();
		initTitle();
	}
	
	/**
	 * Tests for an empty field first, then the phone format. Each failure shows its own toast, so
	 * the user sees at most one message, and true comes back only when both tests pass.
	 */
	private boolean validatePhone(){
		boolean result = false;
		if(InputValidator.isEmpty(phoneInput)){
			Toast.makeText(this, R.string.reg_text_phoneNumber, Toast.LENGTH_SHORT).show();
		}else if(!InputValidator.isValidPhone(phoneInput.getText().toString())){
			Toast.makeText(this, R.string.reg_error_phone, Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		return result;
	}
	
	private void submitPhone(){
		if(validatePhone()){
			checkPhoneRegistered();
		}
	}
	
	private void checkPhoneRegistered(){
		// The number is read at click time and reaches the task as params[0].
		new PhoneCheckTask(this).execute(new String[]{phoneInput.getText().toString()});
	}
	
	/**
	 * Called by PhoneCheckTask after the check. It reads phoneInput again, so any edit made while
	 * the check was running is the number that gets sent.
	 */
	final void sendVerifyCode(){
		new SendCodeTask(this).execute(new String[]{phoneInput.getText().toString()});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_next:
			submitPhone();
			break;
		case R.id.btn_back:
			this.finish();
			break;
		}
	}

}
