/*
 * Lets a signed-in user change their password by entering the old one and the new one twice. The
 * checks run in a fixed order: old entered, new entered, new 6 to 16 characters after trimming,
 * new different from old, confirmation entered and equal. When all pass, user holds the new
 * password, the old one in sg, the phone taken from the current user at start, and the token read
 * at submit time; then SetPasswordTask runs. The underlined forgot-password link opens the
 * recovery flow in InputPhoneActivity.
 */
package me.zalvidex.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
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

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleText = null;
	private TextView stepText = null;
	private EditText oldPasswordInput = null;
	private EditText newPasswordInput = null;
	private EditText confirmPasswordInput = null;
	private TextView forgotPasswordText = null;
	private Button backButton = null;
	private Button okButton = null;
	
	private User user = null;
	
	LoadingDialog submitDialog;
	
	/**
	 * The third argument is used as the span's end index. With start 0, as in initViews, it equals
	 * the number of characters covered. Both spans use exclusive bounds, and the styled copy
	 * replaces the view's text.
	 */
	private void makeClickableSpan(TextView view,int start,int length){
		view.setFocusable(true);
		view.setClickable(true);
		SpannableStringBuilder style = new SpannableStringBuilder(view.getText());
		style.setSpan(new TextAppearanceSpan(view.getContext(), R.style.TextViewStyle), start, length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new UnderlineSpan(),start,length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		view.setText(style);
	}
	
	private void initTitle(){
		titleText.setText(getResources().getString(R.string.reg_setpwd_title));
		stepText.setVisibility(View.GONE);
	}
	
	private void initViews(){
		titleText = (TextView)findViewById(R.id.text);
		stepText = (TextView)findViewById(R.id.step);
		oldPasswordInput = (EditText)findViewById(R.id.setpwd_et_pwd_old);
		newPasswordInput = (EditText)findViewById(R.id.setpwd_et_pwd_new);
		confirmPasswordInput = (EditText)findViewById(R.id.setpwd_et_pwd_new_confim);
		forgotPasswordText = (TextView)findViewById(R.id.login_tv_forgotpassword);
		// Covers the whole label; a 6-character label gets spans over [0, 6).
		makeClickableSpan(forgotPasswordText, 0, forgotPasswordText.getText().length());
		forgotPasswordText.setOnClickListener(this);
		backButton = (Button)findViewById(R.id.btn_back);
		okButton = (Button)findViewById(R.id.btn_ok);
		backButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		// Dereferences app.getCurrentUser() directly, so this screen requires a signed-in user.
		user.phone = app.getCurrentUser().phone;
	}
	
	private void submit(){
		if(validateInputs()){
			// The token is read at submit time, not at start, so the request carries the value
			// current when OK is pressed.
			user.token = app.getCurrentUser().token;
			new SetPasswordTask(this).execute(new User[]{user});
		}
	}
	
	/**
	 * Old and new passwords are compared after trimming. Old "abc123" with new "abc123 " passes
	 * the length check but fails the equality check. A new password of "12345" fails the
	 * minimum-length check before old and new are compared.
	 */
	private boolean validateInputs(){
		boolean result = false;
		if(InputValidator.isEmpty(oldPasswordInput)){
			oldPasswordInput.requestFocus();
			Toast.makeText(this, R.string.reg_pwd_empty,Toast.LENGTH_SHORT).show();
		}else{
			String oldPassword = oldPasswordInput.getText().toString().trim();
			if(InputValidator.isEmpty(newPasswordInput)){
				newPasswordInput.requestFocus();
				Toast.makeText(this, R.string.reg_pwd_empty,Toast.LENGTH_SHORT).show();
			}else{
				String newPassword = newPasswordInput.getText().toString().trim();
				if(newPassword.length()<6){
					newPasswordInput.requestFocus();
					Toast.makeText(this, R.string.login_pwd_sizemin,Toast.LENGTH_SHORT).show();
				}else if(newPassword.length()>16){
					newPasswordInput.requestFocus();
					Toast.makeText(this, R.string.login_pwd_sizemax,Toast.LENGTH_SHORT).show();
				}else if(oldPassword.equals(newPassword)){
					newPasswordInput.requestFocus();
					Toast.makeText(this, R.string.reg_pwd_confim_newmathold,Toast.LENGTH_SHORT).show();
				}else{
					if(InputValidator.isEmpty(confirmPasswordInput)){
						confirmPasswordInput.requestFocus();
						Toast.makeText(this, R.string.reg_pwd_confim_empty,Toast.LENGTH_SHORT).show();
					}else{
						if(!confirmPasswordInput.getText().toString().trim().equals(newPassword)){
							Toast.makeText(this, R.string.reg_pwd_confim_notmather,Toast.LENGTH_SHORT).show();
						}else{
							user.password = newPassword;
							// The old password travels in the sg field.
							user.sg = oldPassword;
							result = true;
						}
					}
				}
			}
		}
		return result;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.login_tv_forgotpassword:
			Intent i = new Intent(this,InputPhoneActivity.class);
			startActivity(i);
			break;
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
		setContentView(R.layout.activity_setpwd);
		submitDialog = LoadingDialog.show(this);
		// Must come before initViews, which writes the phone into it.
		user = new User();
		initViews();
		initTitle();
	}

}
