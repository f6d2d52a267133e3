/*
 * Drives LoginActivity through its form. login() builds the screen, fills in phone and password,
 * taps the login button and returns the activity. Each test then checks the toast, the saved
 * "fy.user" preference, or the MainActivity that was started.
 */
package me.zalvidex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.api.JsonUtil;
import me.zalvidex.info.User;

/** Log in with phone and password. */
public class LoginActivityTest extends AppCase {

	private LoginActivity login(String phone, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.phone)).setText(phone);
		((EditText) activity.findViewById(R.id.password)).setText(password);
		activity.findViewById(R.id.login).performClick();
		return activity;
	}

	@Test
	public void loginSavesTheUserAndOpensMainScreen() throws Exception {
		User registered = register("13800000002", "secret2", "Bob");
		// A phone number with spaces around it still logs in.
		LoginActivity activity = login(" 13800000002 ", "secret2");
		waitFor(activity::isFinishing);
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The saved pref is the user as JSON and carries the token of the current session.
		User saved = JsonUtil.fromJson(activity.app.getStringPref("fy.user"), User.class);
		assertEquals(registered.uid, saved.uid);
		assertEquals(activity.app.getCurrentUser().token, saved.token);
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		register("13800000003", "secret3", "Cat");
		LoginActivity activity = login("13800000003", "wrong");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.reg_login_error), ShadowToast.getTextOfLatestToast());
		// A refused login leaves the pref empty.
		assertEquals("", activity.app.getStringPref("fy.user"));
	}

	@Test
	public void inputIsCheckedBeforeSending() {
		// Each case gives the phone, the password and the name of the expected string resource: an
		// empty phone, a five-digit phone, then an empty password. No wait is needed because these
		// are checked before anything is sent.
		String[][] cases = { { "", "x", "reg_text_phoneNumber" }, { "12345", "x", "reg_error_phone" },
				{ "13800000004", "", "reg_pwd_empty" } };
		for (String[] c : cases) {
			LoginActivity activity = login(c[0], c[1]);
			// getIdentifier maps the resource name to its id at run time and returns 0 for an
			// unknown name, which would make getString throw.
			int res = activity.getResources().getIdentifier(c[2], "string", activity.getPackageName());
			assertEquals(activity.getString(res), ShadowToast.getTextOfLatestToast());
		}
	}
}
