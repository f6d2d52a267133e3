/*
 * Runs the last step of password recovery: the user enters the verification code and a new
 * password twice. After local checks pass, the filled User goes to ResetPasswordTask. onCreate
 * creates the User before initViews, because initViews writes the "phone" extra from SendCodeTask
 * into it. Each failed check shows one toast and stops the submit.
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
import me.zalvidex.info.User;
import me.zalvidex.utils.InputValidator;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleText = null;
	private TextView stepText = null;
	private EditText codeInput = null;
	private EditText newPasswordInput = null;
	private EditText confirmPasswordInput = null;
	private Button backButton = null;
	private Button okButton = null;
	
	/**
	 * Gathers the request piece by piece: phone in initViews, password in validatePasswords,
	 * verifCode in submit. It is then handed whole to the task.
	 */
	private User user = null;
	
	/**
	 * Shared with ResetPasswordTask, which sets its message, shows it, and dismisses it.
	 */
	LoadingDialog resetDialog;
	
	private void initTitle(){
		titleText.setText("重置密码");
		stepText.setVisibility(View.GONE);
	}
	
	private void initViews(){
		titleText = (TextView)findViewById(R.id.text);
		stepText = (TextView)findViewById(R.id.step);
		codeInput = (EditText)findViewById(R.id.rg_et_verifycode);
		newPasswordInput = (EditText)findViewById(R.id.rg_et_pwd);
		confirmPasswordInput = (EditText)findViewById(R.id.rg_et_pwd_confim);
		backButton = (Button)findViewById(R.id.btn_back);
		okButton = (Button)findViewById(R.id.btn_ok);
		backButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		// The phone the code was sent to, handed on by SendCodeTask.
		user.phone = getIntent().getStringExtra("phone");
	}
	
	private void submit(){
		if(validateInputs()){
			String code = codeInput.getText().toString().trim();
			// Stored only after both checks pass. By then validatePasswords has already put the
			// password into user.
			user.verifCode = code;
			publishPassword();
		}
	}
	
	private void publishPassword(){
		new ResetPasswordTask(this).execute(new User[]{user});
	}
	
	private boolean validateInputs(){
		// The && short-circuits, so the password checks and their toasts run only when a code was
		// entered.
		return validateCode()&&validatePasswords();
	}
	
	private boolean validateCode(){
		boolean result = false;
		if(InputValidator.isEmpty(codeInput)){
			Toast.makeText(this, R.string.reg_code_empty,Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		return result;
	}
	
	/**
	 * The trimmed password must be 6 to 16 characters. A 5-character entry gets the minimum toast,
	 * a 16-character entry passes, and a 17-character entry gets the maximum toast. The
	 * confirmation is trimmed before it is compared. user.password is written only when every
	 * check passes.
	 */
	private boolean validatePasswords(){
		boolean result = false;
		if(InputValidator.isEmpty(newPasswordInput)){
			newPasswordInput.requestFocus();
			Toast.makeText(this, R.string.reg_pwd_empty,Toast.LENGTH_SHORT).show();
		}else{
			String password = newPasswordInput.getText().toString().trim();
			if(password.length()<6){
				newPasswordInput.requestFocus();
				Toast.makeText(this, R.string.login_pwd_sizemin,Toast.LENGTH_SHORT).show();
			}else if(password.length()>16){
				newPasswordInput.requestFocus();
				Toast.makeText(this, R.string.login_pwd_sizemax,Toast.LENGTH_SHORT).show();
			}else{
				if(InputValidator.isEmpty(confirmPasswordInput)){
					confirmPasswordInput.requestFocus();
					Toast.makeText(this, R.string.reg_pwd_confim_empty,Toast.LENGTH_SHORT).show();
				}else{
					if(!confirmPasswordInput.getText().toString().trim().equals(password)){
						// Unlike the other failures, a mismatch leaves focus where it was.
						Toast.makeText(this, R.string.reg_pwd_confim_notmather,Toast.LENGTH_SHORT).show();
					}else{
						user.password = password;
						result = true;
					}
				}
			}
		}
		return result;
	}
		
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_ok:
			submit();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpwd);
		// Must come before initViews, which writes the phone into this object.
		user = new User();
		resetDialog = LoadingDialog.show(this);
		initViews();
		initTitle();
	}
}
