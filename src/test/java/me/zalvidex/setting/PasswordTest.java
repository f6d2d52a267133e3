/*
 * Covers password recovery from the login screen and a password change from the settings tab,
 * driven through the UI against the test server. The tests reuse RegisterTest's next, type and
 * toast helpers. loginAs checks the outcome through the API off the main thread: a user back means
 * the password logs in, and null means it is refused. The validation tests type each bad
 * combination into the same activity and expect the toast named in the table, which is resolved by
 * getIdentifier.
 */
package me.zalvidex.setting;

import static me.zalvidex.register.RegisterTest.next;
import static me.zalvidex.register.RegisterTest.toast;
import static me.zalvidex.register.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import me.zalvidex.AppCase;
import me.zalvidex.LoginActivity;
import me.zalvidex.MainActivity;
import me.zalvidex.R;
import me.zalvidex.StartActivity;
import me.zalvidex.api.ApiClient;
import me.zalvidex.info.User;
import me.zalvidex.register.RegisterTest;

/** A forgotten password reset by SMS code, and a password change. */
public class PasswordTest extends AppCase {

	private static User loginAs(String phone, String password) throws Exception {
		User user = new User();
		user.phone = phone;
		user.password = password;
		// The tests read a null result as a refused login.
		return inBackground(() -> new ApiClient("test").login(user));
	}

	/**
	 * Start screen, then login, then the forgot-password link: the path a user takes to recovery.
	 */
	private InputPhoneActivity recovery() {
		StartActivity start = RegisterTest.start();
		start.findViewById(R.id.btn_login).performClick();
		LoginActivity login = next(start, LoginActivity.class);
		login.findViewById(R.id.forgetPass).performClick();
		return next(login, InputPhoneActivity.class);
	}

	private ResetPasswordActivity codeSentTo(String phone) {
		InputPhoneActivity input = recovery();
		type(input, R.id.input_phonenumber, phone);
		input.findViewById(R.id.btn_next).performClick();
		// The phone is checked asynchronously, so the test waits until the reset screen's start is
		// queued.
		waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
		return next(input, ResetPasswordActivity.class);
	}

	private void reset(ResetPasswordActivity reset, String code, String password, String confirm) {
		type(reset, R.id.rg_et_verifycode, code);
		type(reset, R.id.rg_et_pwd, password);
		type(reset, R.id.rg_et_pwd_confim, confirm);
		reset.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void forgottenPasswordIsResetByCodeAndTheNewOneLogsIn() throws Exception {
		register("13910010001", "oldpass", "Fay");
		ResetPasswordActivity reset = codeSentTo("13910010001");
		// The code the server stored for this phone is the correct one.
		reset(reset, server.store.codes.get("13910010001").code, "newpass1", "newpass1");
		// Submitting shows the loading dialog with the publish text while the request runs.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals(reset.getString(R.string.reg_setpwd_publish_load),
				((TextView) loading.findViewById(R.id.textview)).getText().toString());
		waitFor(reset::isFinishing);
		toast(reset, R.string.reg_setpwd_publish_success);

		// After success the reset screen starts login, where the new password must work and the
		// old one must not.
		LoginActivity login = next(reset, LoginActivity.class);
		type(login, R.id.phone, "13910010001");
		type(login, R.id.password, "newpass1");
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
		next(login, MainActivity.class);
		assertNull(loginAs("13910010001", "oldpass"));
	}

	@Test
	public void recoveryChecksThePhoneTheCodeAndThePasswords() throws Exception {
		register("13910010002", "oldpass", "Gus");
		InputPhoneActivity input = recovery();
		// An empty number, a wrong format, and a well-formed but unregistered number, each with
		// the name of its toast.
		String[][] phones = { { "", "reg_text_phoneNumber" }, { "2391001000", "reg_error_phone" },
				{ "13910010009", "reg_setpwd_phone_error" } };
		for (String[] c : phones) {
			type(input, R.id.input_phonenumber, c[0]);
			input.findViewById(R.id.btn_next).performClick();
			toast(input, input.getResources().getIdentifier(c[1], "string", input.getPackageName()));
		}

		ResetPasswordActivity reset = codeSentTo("13910010002");
		String code = server.store.codes.get("13910010002").code;
		String wrong = code.equals("000000") ? "111111" : "000000";
		// The rows follow the order in which the form checks them. "short" has 5 characters and
		// fails the minimum length, and "seventeen-letters" has 17 and fails the maximum, while
		// the 8-character "newpass1" passes. The wrong code is tried last, once every local check
		// passes.
		String[][] cases = { { "", "newpass1", "newpass1", "reg_code_empty" }, { code, "", "", "reg_pwd_empty" },
				{ code, "short", "short", "login_pwd_sizemin" },
				{ code, "seventeen-letters", "seventeen-letters", "login_pwd_sizemax" },
				{ code, "newpass1", "", "reg_pwd_confim_empty" }, { code, "newpass1", "newpass2", "reg_pwd_confim_notmather" },
				{ wrong, "newpass1", "newpass1", "reg_phone_checkcode_error" } };
		for (String[] c : cases) {
			reset(reset, c[0], c[1], c[2]);
			toast(reset, reset.getResources().getIdentifier(c[3], "string", reset.getPackageName()));
		}
		// A code sent an hour ago is refused as expired, and the old password still logs in
		// afterwards.
		server.store.codes.get("13910010002").sentAt -= 3600;	// an hour ago
		reset(reset, code, "newpass1", "newpass1");
		toast(reset, R.string.reg_phone_checkcode_expried);
		assertNotNull(loginAs("13910010002", "oldpass"));
	}

	private SetPasswordActivity changeFromSettings(String phone) throws Exception {
		logIn(phone, "Hal");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tag m selects the settings tab. getCurrentActivity returns the embedded SettingActivity
		// because the host shadows let the framework's TabActivity and ActivityGroup run.
		main.getTabHost().setCurrentTabByTag("m");
		SettingActivity settings = (SettingActivity) main.getCurrentActivity();
		settings.findViewById(R.id.setting_layout_updatepwd).performClick();
		return next(settings, SetPasswordActivity.class);
	}

	private void change(SetPasswordActivity set, String old, String password, String confirm) {
		type(set, R.id.setpwd_et_pwd_old, old);
		type(set, R.id.setpwd_et_pwd_new, password);
		type(set, R.id.setpwd_et_pwd_new_confim, confirm);
		set.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void passwordIsChangedFromTheSettingsTab() throws Exception {
		SetPasswordActivity set = changeFromSettings("13910010003");
		// Opening forgot-password and finishing it must leave the change screen usable.
		set.findViewById(R.id.login_tv_forgotpassword).performClick();
		next(set, InputPhoneActivity.class).finish();	// looked, came back
		change(set, "secret", "better1", "better1");
		// While the change is sent, the progress dialog shows common_update_msg.
		assertEquals(set.getString(R.string.common_update_msg),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview)).getText().toString());
		waitFor(set::isFinishing);
		// After a change, the app goes back to login; through the API the new password logs in and
		// the old one is refused.
		next(set, LoginActivity.class);
		assertNotNull(loginAs("13910010003", "better1"));
		assertNull(loginAs("13910010003", "secret"));
	}

	@Test
	public void changeChecksTheOldPasswordAndTheNewOne() throws Exception {
		SetPasswordActivity set = changeFromSettings("13910010004");
		// Lengths work as in recovery: 5 and 17 characters fail, and the 7-character "better1"
		// passes. A new password equal to the old one is refused. A wrong old password gives the
		// same message as the unknown token below.
		String[][] cases = { { "", "better1", "better1", "reg_pwd_empty" }, { "secret", "", "", "reg_pwd_empty" },
				{ "secret", "short", "short", "login_pwd_sizemin" },
				{ "secret", "seventeen-letters", "seventeen-letters", "login_pwd_sizemax" },
				{ "secret", "secret", "secret", "reg_pwd_confim_newmathold" }, { "secret", "better1", "", "reg_pwd_confim_empty" },
				{ "secret", "better1", "better2", "reg_pwd_confim_notmather" },
				{ "wrong1", "better1", "better1", "reg_setpwd_error_msg" } };
		for (String[] c : cases) {
			change(set, c[0], c[1], c[2]);
			toast(set, set.getResources().getIdentifier(c[3], "string", set.getPackageName()));
		}
		// With a token the server no longer knows, an otherwise valid change fails with the same
		// error message.
		set.app.getCurrentUser().token = "expired";	// a login the server no longer knows
		change(set, "secret", "better1", "better1");
		toast(set, R.string.reg_setpwd_error_msg);
	}
}
