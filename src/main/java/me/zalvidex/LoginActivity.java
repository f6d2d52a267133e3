/*
 * Shows the login form, checks the phone and password fields in order, and passes a User built
 * from the trimmed values to LoginTask. The login button and the forgot-password link share one
 * click handler; the back key opens StartActivity and finishes this screen.
 */
package me.zalvidex;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.info.User;
import me.zalvidex.setting.InputPhoneActivity;
import me.zalvidex.utils.InputValidator;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView titleView = null;
	private EditText phoneInput = null;
	private EditText passwordInput = null;
	private TextView forgetPasswordView = null;
	private Button loginButton = null;
	/**
	 * Created in onCreate before the views are set up.
	 */
	LoadingDialog progressDialog;
	
	private void setTitleText() {
		titleView.setText(R.string.login);
	}
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setVisibility(View.VISIBLE);
		
		phoneInput = (EditText)findViewById(R.id.phone);
		passwordInput = (EditText)findViewById(R.id.password);
		forgetPasswordView = (TextView)findViewById(R.id.forgetPass);
		loginButton = (Button)findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
	}
	
	/**
	 * Stops at the first failing check and shows only its toast. For example, an empty phone field
	 * reports the phone prompt without checking the password.
	 */
	private boolean validateInput() {
		if (InputValidator.isEmpty(phoneInput)) {
			Toast.makeText(this, R.string.reg_text_phoneNumber, Toast.LENGTH_SHORT).show();
		} else if (!InputValidator.isValidPhone(phoneInput.getText().toString())) {
			Toast.makeText(this, R.string.reg_error_phone, Toast.LENGTH_SHORT).show();
		} else if (InputValidator.isEmpty(passwordInput)) {
			Toast.makeText(this, R.string.reg_pwd_empty, Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		
		return false;
	}

	/**
	 * Validation sees the raw text, but the User receives trimmed values.
	 */
	private void submitLogin() {
		if (validateInput()) {
			User user = new User();
			user.phone = phoneInput.getText().toString().trim();
			user.password = passwordInput.getText().toString().trim();
			new LoginTask(this).execute(new User[] { user });
		}
	}
	
	/**
	 * A single handler for both clickable views, told apart by view id.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login:
			submitLogin();
			break;
		case R.id.forgetPass:
			Intent intent = new Intent(this, InputPhoneActivity.class);
			startActivity(intent);
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		progressDialog = LoadingDialog.show(this);
		initViews();
		setTitleText();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
       // Back opens StartActivity and finishes this activity; the event is still passed to the
       // superclass afterward.
       if (keyCode == KeyEvent.KEYCODE_BACK) { 
    	   Intent intent = new Intent();
    	   intent.setClass(LoginActivity.this, StartActivity.class);
    	   startActivity(intent);
    	   finish();
         } 
       return super.onKeyDown(keyCode, event); 
    }
}
