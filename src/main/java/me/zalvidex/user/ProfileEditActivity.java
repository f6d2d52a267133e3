/*
 * Lets the current user edit name, signature, interest and description on a JSON round-trip copy
 * of the current user. collectInput copies the field texts into that copy and raises the changed
 * flag when any text differs. The back key and the save path use it to decide between leaving,
 * asking, or saving through ProfileEditTask. A blank or whitespace-only name is refused with a
 * toast, and the copy's other fields are then left untouched.
 */
package me.zalvidex.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import me.zalvidex.BaseActivity;
import me.zalvidex.R;
import me.zalvidex.api.JsonUtil;
import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.info.User;

/**
 * Update my profile.
 */
public class ProfileEditActivity extends BaseActivity{
	private EditText nameEdit = null;
	private EditText signEdit = null;
	private EditText interestEdit = null;
	private EditText desEdit = null;
	
	/**
	 * Once set, nothing here clears it, so editing a field back to its old text still counts as
	 * changed.
	 */
	private boolean changed = false;
	User user = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_profile_edit);
		initViews();
		bindViews();
		fillFields();
	}

	/**
	 * These lifecycle overrides only defer to the superclass.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A blank name skips the exit dialog and passes the key on to super.onKeyDown. A valid
		// name with edits shows the dialog and consumes the key by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// check value
			if (!collectInput()) {
				// invalid input
				return super.onKeyDown(keyCode, event);
			}
			
			if (changed){
				showExitDialog();
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	private void initViews() {
		((TextView) findViewById(R.id.title_name)).setText(R.string.user_profile_edit_title);
		findViewById(R.id.btn_back).setOnClickListener(new EditBackListener(this));
		
		View btnDone = findViewById(R.id.btn_ok);
	    btnDone.setVisibility(View.VISIBLE);
	    btnDone.setOnClickListener(new EditDoneClickListener(this));
	}
	
	private void bindViews() {
		nameEdit = ((EditText) findViewById(R.id.profile_name));
		signEdit = ((EditText) findViewById(R.id.profile_sign));
		interestEdit = ((EditText) findViewById(R.id.profile_tv_interest));
		desEdit = ((EditText) findViewById(R.id.profile_des));
	}
	
	private void fillFields() {
		// user must be set before collectInput runs. onCreate guarantees this by calling
		// fillFields before any key or button can act. The edits go to a copy of the current user,
		// which ProfileEditTask makes the current user once the server has saved them.
		user = JsonUtil.fromJson(JsonUtil.toJson(app.getCurrentUser()), User.class);
		// The name is set unconditionally; the other three are set only when StringUtils.isEmpty
		// finds them non-null and non-empty.
		nameEdit.setText(user.name);
		if (!org.apache.commons.lang3.StringUtils.isEmpty(user.sg)) {
			signEdit.setText(user.sg);
		}
		if (!org.apache.commons.lang3.StringUtils.isEmpty(user.des)) {
			desEdit.setText(user.des);
		}
		if (!org.apache.commons.lang3.StringUtils.isEmpty(user.interest)) {
			interestEdit.setText(user.interest);
		}
	}
	
	private void showExitDialog() {
		final BaseDialog dialog = new BaseDialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.common_dialog_generic);
		((TextView) dialog.findViewById(R.id.dialog_tv_title)).setText(getResources().getString(R.string.dialog_exit_editprofile_title));
		((TextView) dialog.findViewById(R.id.dialog_message)).setText(getResources().getString(R.string.dialog_exit_editprofile_msg));
		LinearLayout buttonLayout = (LinearLayout) dialog.findViewById(R.id.dialog_layout_button);
		buttonLayout.setVisibility(View.VISIBLE);
		Button positiveBtn = (Button) dialog.findViewById(R.id.dilaog_button1);
		positiveBtn.setVisibility(View.VISIBLE);
		positiveBtn.setText(getResources().getString(R.string.dialog_exit_editprofile_save_bt));
		positiveBtn.setBackgroundResource(R.drawable.btn_default_submit);
		positiveBtn.setOnClickListener(new EditActionClickListener(this));
		
		Button negativeBtn = (Button) dialog.findViewById(R.id.dilaog_button2);
		negativeBtn.setVisibility(View.VISIBLE);
		negativeBtn.setText(getResources().getString(R.string.dialog_exit_editprofile_no_save_bt));
		negativeBtn.setOnClickListener(new EditCloseListener(this));
		
		Button btnCancel = (Button) dialog.findViewById(R.id.dilaog_button3);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText(getResources().getString(R.string.dialog_exit_editprofile_cancle_bt));
		btnCancel.setOnClickListener(new DialogDismissListener(this, dialog));
		
		dialog.show();
	}
	
	/**
	 * Starts ProfileEditTask only for valid, changed input. In every other case, including a blank
	 * name after collectInput's toast, it finishes the activity without saving.
	 */
	final void saveAndExit() {
		if (collectInput() && changed) {
			// save info
			new ProfileEditTask(this).execute(new Long[0]);
		} else {
			finish();
		}
	}
	
	/**
	 * Returns false only for a blank or whitespace-only name. The name comparison runs before the
	 * blank check, so clearing the name still sets changed. A null stored value against an empty
	 * box also counts as a change, since "".equals(null) is false.
	 */
	private boolean collectInput() {
		boolean ok = false;
		if (!nameEdit.getText().toString().equals(user.name)) {
			changed = true;
		}
		
		if (org.apache.commons.lang3.StringUtils.isEmpty(nameEdit.getText().toString().trim())){
			Toast.makeText(this, R.string.user_profile_name_err, Toast.LENGTH_SHORT).show();
		} else {
			// Values are stored as typed, untrimmed; only the emptiness test trims.
			user.name = nameEdit.getText().toString();
			if (!signEdit.getText().toString().equals(user.sg)) {
				changed = true;
			}
			user.sg = signEdit.getText().toString();
			if (!desEdit.getText().toString().equals(user.des)) {
				changed = true;
			}
			user.des = desEdit.getText().toString();
			if (!interestEdit.getText().toString().equals(user.interest)) {
				changed = true;
			}
			user.interest = interestEdit.getText().toString();
			
			ok = true;
		}
		
		return ok;
	}
}
