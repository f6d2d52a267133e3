/*
 * Acts as the settings hub. Each row opens a screen (about, profile, change password), starts a
 * version check, opens a feedback chat, or asks for logout confirmation through managed dialog 1.
 * On create it also loads a saved Weibo token into the static accessToken. showVersionDialog and
 * logout are package-visible so helper listener and task classes in this package can call them.
 * Pressing back sends the user to the home screen instead of finishing this activity.
 */
package me.zalvidex.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;
import com.weibo.sdk.android.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.zalvidex.BaseActivity;
import me.zalvidex.ChatP2PActivity;
import me.zalvidex.R;
import me.zalvidex.StartActivity;
import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.info.Version;
import me.zalvidex.service.ChatService;
import me.zalvidex.service.FyService;
import me.zalvidex.user.MyProfileActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so every instance shares one token; each initWeibo call replaces it.
	 */
	public static Oauth2AccessToken accessToken;
	/**
	 * onActivityResult forwards results to this handler only when it has been set.
	 */
	SsoHandler ssoHandler;
	private Weibo weibo;
	private TextView titleText = null;
	private View backButton = null;
	private RelativeLayout aboutLayout = null;
	private RelativeLayout profileLayout = null;
	private RelativeLayout updatePasswordLayout = null;
	private RelativeLayout feedbackLayout = null;
	private RelativeLayout logoutLayout = null;
	private RelativeLayout versionLayout = null;

	/**
	 * Fills the title with version.vn and the message with version.rc through formatted resources.
	 * An optional update gets two buttons and closes on an outside touch. A forced update gets
	 * only the download button, with a different listener, and this method never enables
	 * outside-touch cancel.
	 */
	void showVersionDialog(Version version, boolean forceUpdate) {

		Dialog dialog = new BaseDialog(this);
		dialog.setContentView(R.layout.common_dialog_generic);
		((TextView) dialog.findViewById(R.id.dialog_tv_title)).setText(getResources()
				.getString(R.string.version_title, version.vn));
		((TextView) dialog.findViewById(R.id.dialog_message)).setText(getResources()
				.getString(R.string.version_content, version.rc));
		dialog.findViewById(R.id.dialog_layout_button).setVisibility(View.VISIBLE);
		if (!forceUpdate) {
			dialog.setCanceledOnTouchOutside(true);
			Button updateButton = (Button) dialog.findViewById(R.id.dilaog_button1);
			updateButton.setVisibility(View.VISIBLE);
			updateButton.setText(R.string.version_down);
			updateButton.setTextColor(getResources().getColor(R.color.dialog_text_submit));
			updateButton.setBackgroundResource(R.drawable.btn_dialog_submit);
			updateButton.setOnClickListener(new UpdateConfirmListener(this, dialog, updateButton,
					version));
			Button cancelButton = (Button) dialog.findViewById(R.id.dilaog_button2);
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setText(R.string.version_undown);
			cancelButton.setOnClickListener(new CancelClickListener(this, dialog));
			dialog.show();
		} else {
			Button submitBtn = (Button) dialog.findViewById(R.id.dilaog_button1);
			submitBtn.setVisibility(View.VISIBLE);
			submitBtn.setText(R.string.version_down);
			submitBtn.setTextColor(getResources().getColor(R.color.dialog_text_submit));
			submitBtn.setBackgroundResource(R.drawable.btn_dialog_submit);
			submitBtn.setOnClickListener(new UpdateDialogListener(this, dialog, submitBtn, version));
			dialog.show();
		}
		// Runs after show() in both branches, so the back-key listener and keyguard window type
		// apply to a dialog already on screen.
		dialog.setOnKeyListener(new BackKeyListener(this));
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
	}

	/**
	 * The Class.forName calls only test whether the SDK classes can be loaded; a miss is logged
	 * and otherwise ignored. Weibo.isWifi is updated only when the saved session is valid.
	 */
	private void initWeibo() {
		weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.appsite.example");
		try {
			Class<?> sso = Class.forName("com.weibo.sdk.android.sso.SsoHandler");
		} catch (ClassNotFoundException e) {
			Log.i("SettingActivity", "com.weibo.sdk.android.sso.SsoHandler not found");
		}
		// Never null: loadSavedToken always builds a token object, so isSessionValid can be called
		// right away.
		accessToken = loadSavedToken(this);
		if (accessToken.isSessionValid()) {
			Weibo.isWifi = Utility.isWifi(this);

			try {
				Class<?> clazz = Class.forName("com.weibo.sdk.android.api.WeiboAPI");
			} catch (ClassNotFoundException e) {
				Log.i("SettingActivity", "com.weibo.sdk.android.api.WeiboAPI not found");
			}// end try-catch

			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
			String date = format.format(new Date(accessToken.getExpiresTime()));
		}
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.title_name);
		backButton = findViewById(R.id.btn_back);
		// Hidden on this top-level screen; onBackPressed handles leaving instead.
		backButton.setVisibility(View.GONE);
		aboutLayout = (RelativeLayout) findViewById(R.id.setting_layout_about);
		profileLayout = (RelativeLayout) findViewById(R.id.setting_layout_profile);
		updatePasswordLayout = (RelativeLayout) findViewById(R.id.setting_layout_updatepwd);
		logoutLayout = (RelativeLayout) findViewById(R.id.setting_layout_logout);
		logoutLayout.setOnClickListener(this);
		feedbackLayout = (RelativeLayout) findViewById(R.id.setting_layout_yijian);
		feedbackLayout.setOnClickListener(this);
		versionLayout = (RelativeLayout) findViewById(R.id.setting_layout_version);
		versionLayout.setOnClickListener(this);
		updatePasswordLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		profileLayout.setOnClickListener(this);

		titleText.setText(getResources().getString(R.string.setting));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initWeibo();
		initViews();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	/**
	 * 从SharedPreferences读取授权信息
	 * 
	 * @param cxt
	 */
	private Oauth2AccessToken loadSavedToken(Context cxt) {
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		String spName = "com_weibo_sdk_android";
		SharedPreferences pref = cxt.getSharedPreferences(spName, Context.MODE_APPEND);
		accessToken.setToken(pref.getString("token", ""));
		// Missing keys fall back to defaults, so the method always returns a token object, and
		// isSessionValid decides whether it is usable.
		accessToken.setExpiresTime(pref.getLong("expiresTime", 0));
		return accessToken;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		BaseDialog builder = null;
		switch (id) {
		case 1:
			builder = new BaseDialog(this);
			builder.setCanceledOnTouchOutside(true);
			builder.setContentView(R.layout.common_dialog_generic);
			((TextView) builder.findViewById(R.id.dialog_tv_title)).setText(getResources()
					.getString(R.string.setting_dialog_title_msg));
			((TextView) builder.findViewById(R.id.dialog_message)).setText(getResources().getString(
					R.string.setting_dialog_exit_msg));
			builder.findViewById(R.id.dialog_layout_button)
					.setVisibility(View.VISIBLE);
			Button okBtn = (Button) builder.findViewById(R.id.dilaog_button1);
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setText(getResources().getString(R.string.confirm));
			okBtn.setTextColor(getResources().getColor(R.color.dialog_text_submit));
			okBtn.setBackgroundResource(R.drawable.btn_default_submit);
			okBtn.setOnClickListener(new LogoutClickListener(this));
			// This dialog uses the third button slot for cancel, while the version dialog uses the
			// second.
			Button cancelBtn = (Button) builder.findViewById(R.id.dilaog_button3);
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setText(getResources().getString(R.string.cancle));
			cancelBtn.setOnClickListener(new DialogDismissListener(this, builder));
			dialog = builder;
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the result to the Weibo SSO handler only when one exists.
		super.onActivityResult(requestCode, resultCode, data);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * First clears the app's session, then starts StartActivity in a new task, stops ChatService
	 * and FyService, and finishes this screen.
	 */
	final void logout() {
		app.logout();
		Intent intent = new Intent(SettingActivity.this, StartActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		stopService(new Intent(this, ChatService.class));
		stopService(new Intent(this, FyService.class));
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_layout_logout:
			showDialog(1);
			break;
		case R.id.setting_layout_about:
			// show about info
			startActivity(new Intent(SettingActivity.this, AboutActivity.class));
			break;
		case R.id.setting_layout_updatepwd:
			startActivity(new Intent(SettingActivity.this, SetPasswordActivity.class));
			break;
		case R.id.setting_layout_version:
			// Passes this activity twice along with the app object, and starts with an empty
			// parameter array.
			new VersionCheckTask(this, app, this).execute(new String[0]);
			break;
		case R.id.setting_layout_profile:
			startActivity(new Intent(SettingActivity.this, MyProfileActivity.class));
			break;
		case R.id.setting_layout_yijian:
			Intent intent = new Intent(this, ChatP2PActivity.class);
			// Chooses one of two fixed sender ids by uid parity. Uid 8 gives 8 % 2 = 0, so 120013;
			// uid 7 gives 1, so 120014. A negative odd uid gives -1, which also leads to 120014.
			intent.putExtra("sender", app.getCurrentUser().uid % 2L == 0L ? 120013L : 120014L);
			startActivity(intent);
			break;
		}
	}

}
