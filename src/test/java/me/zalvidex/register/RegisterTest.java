/*
 * Walks sign-up end to end with Robolectric against the test server that AppCase provides: the
 * start screen, the phone and SMS-code step, then the profile form. The static helpers next, type,
 * toast and start are shared, and PasswordTest imports them. next builds whichever activity the
 * previous one started, from that intent, so each step runs with the extras the app really passes.
 * Tests set server.down and move the stored code's sentAt back to reach the error and expiry
 * branches.
 */
package me.zalvidex.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.AppCase;
import me.zalvidex.MainActivity;
import me.zalvidex.R;
import me.zalvidex.StartActivity;
import me.zalvidex.server.Store;

/** Sign-up by phone and SMS code, then the profile form with a cropped avatar. */
public class RegisterTest extends AppCase {

	/** Builds the activity the app has just started, as Android would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the started intent off the queue, so the next call sees the next start. Asserting
		// its class first makes the test fail early if the flow went elsewhere.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Waits for the toast, then clears the toasts shown (other tabs may show their own). */
	public static void toast(Activity activity, int res, Object... args) {
		waitFor(() -> ShadowToast.showedToast(activity.getString(res, args)));
		// Resetting after a match stops an earlier toast with the same text from satisfying a
		// later wait.
		ShadowToast.reset();
	}

	/** The app's start screen once it offers register and login. */
	public static StartActivity start() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Waits for next_container to become visible, so callers never click register or login
		// before the screen offers them.
		waitFor(() -> start.findViewById(R.id.next_container).getVisibility() == View.VISIBLE);
		return start;
	}

	private PhoneCodeActivity phoneStep() {
		StartActivity start = start();
		start.findViewById(R.id.btn_register).performClick();
		return next(start, PhoneCodeActivity.class);
	}

	/** Asks for a code and returns the one the server sent. */
	private String sendCode(PhoneCodeActivity phone, String number) {
		type(phone, R.id.phone, number);
		phone.findViewById(R.id.sendCode).performClick();
		toast(phone, R.string.reg_phone_checkcode_send_success);
		Button send = phone.findViewById(R.id.sendCode);
		// The label reading 45 with the seconds suffix shows that the countdown has started.
		// Cancelling the timer stops it ticking through the rest of the test, and the send button
		// must stay unclickable.
		waitFor(() -> send.getText().toString().equals("45" + phone.getString(R.string.reg_phone_second)));
		phone.countdownTimer.cancel();
		assertFalse(send.isClickable());
		// The code is read from the server's store, where a user would read it from the SMS.
		return server.store.codes.get(number).code;
	}

	@Test
	public void newUserSignsUpWithAnAvatarAndIsLoggedIn() throws Exception {
		PhoneCodeActivity phone = phoneStep();
		String code = sendCode(phone, "13910000001");
		// Sending a code also opens an information dialog, whose title is checked.
		Dialog info = ShadowDialog.getLatestDialog();
		assertEquals(phone.getString(R.string.reg_phone_dialog_title),
				((TextView) info.findViewById(R.id.dialog_tv_title)).getText().toString());

		type(phone, R.id.code, code);
		phone.findViewById(R.id.next).performClick();
		// The code is checked in the background, so the test waits until an activity start is
		// queued before building it.
		waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
		RegActivity reg = next(phone, RegActivity.class);
		reg.findViewById(R.id.rg_iv_userphoto).performClick();
		// pickPhoto drives the avatar picker; headFile being set shows that an avatar was taken.
		pickPhoto(reg);
		assertNotNull(reg.user.headFile);
		type(reg, R.id.nickname, "Eve");
		type(reg, R.id.password, "secret9");
		type(reg, R.id.signName, "Hello");
		reg.findViewById(R.id.female).performClick();
		// Choosing female opens a confirmation dialog. Its first button accepts, and the server
		// then stores gender 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.dilaog_button1).performClick();
		reg.findViewById(R.id.next).performClick();

		waitFor(reg::isFinishing);
		assertEquals(MainActivity.class.getName(),
				shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		// The account is found in the server's store by phone number. It is then checked against
		// the form: the name, the gender, an uploaded photo, and that the app's current user is
		// this account and has a token.
		Store.Account account = server.store.accounts.values().stream()
				.filter(a -> a.phone.equals("13910000001")).findFirst().get();
		assertEquals("Eve", account.name);
		assertEquals(1, account.gender);
		assertNotNull(server.store.files.get(account.photo));
		assertEquals(account.uid, reg.app.getCurrentUser().uid);
		assertNotNull(reg.app.getCurrentUser().token);
	}

	@Test
	public void phoneAndCodeAreChecked() throws Exception {
		// Registers the phone used below first, so a code request for it is refused as already
		// taken.
		register("13910000002", "secret", "Taken");
		PhoneCodeActivity phone = phoneStep();
		// With no number typed yet, a code request shows the empty-phone toast.
		phone.findViewById(R.id.sendCode).performClick();
		toast(phone, R.string.reg_text_phoneNumber);
		// Seven digits fail the format check when Next is pressed.
		type(phone, R.id.phone, "1391000");
		phone.findViewById(R.id.next).performClick();
		toast(phone, R.string.reg_error_phone);
		type(phone, R.id.phone, "13910000002");
		phone.findViewById(R.id.sendCode).performClick();
		toast(phone, R.string.reg_phone_checkerror);
		// With the server down, a code request for a new number shows the send error.
		server.down = true;
		type(phone, R.id.phone, "13910000003");
		phone.findViewById(R.id.sendCode).performClick();
		toast(phone, R.string.reg_phone_checkcode_send_error);
		server.down = false;

		String code = sendCode(phone, "13910000003");
		phone.findViewById(R.id.next).performClick();
		toast(phone, R.string.reg_code_empty);
		// Picks a six-digit code that always differs from the real one.
		type(phone, R.id.code, code.equals("000000") ? "111111" : "000000");
		phone.findViewById(R.id.next).performClick();
		toast(phone, R.string.reg_phone_checkcode_error);
		// Moving sentAt back 3600 seconds ages the stored code, so the correct code is now refused
		// as expired.
		server.store.codes.get("13910000003").sentAt -= 3600;	// an hour ago
		type(phone, R.id.code, code);
		phone.findViewById(R.id.next).performClick();
		toast(phone, R.string.reg_phone_checkcode_expried);
	}

	@Test
	public void theFormIsCheckedInOrder() throws Exception {
		// Built directly with only the phone extra, which skips the code step.
		RegActivity reg = Robolectric.buildActivity(RegActivity.class,
				new Intent().putExtra("phone", "13910000004")).setup().get();
		// Each row pairs a field with the toast shown while that field is empty. Filling one field
		// per pass walks the checks in order. A 0 marks the avatar, which the loop cannot type.
		int[][] steps = { { R.id.nickname, R.string.reg_username_empty }, { R.id.password, R.string.reg_pwd_empty },
				{ R.id.signName, R.string.reg_signname_empty }, { 0, R.string.reg_avator_empty } };
		for (int[] step : steps) {
			reg.findViewById(R.id.next).performClick();
			toast(reg, step[1]);
			if (step[0] != 0) {
				type(reg, step[0], "x");
			}
		}
		// Once the avatar is set, gender is the last check before the form is sent.
		reg.findViewById(R.id.rg_iv_userphoto).performClick();
		pickPhoto(reg);
		reg.findViewById(R.id.next).performClick();
		toast(reg, R.string.reg_gender_empty);

		reg.findViewById(R.id.male).performClick();
		// With every field valid, the server being down gives the failure toast and the form stays
		// open.
		server.down = true;
		reg.findViewById(R.id.next).performClick();
		toast(reg, R.string.reg_failure);
		assertFalse(reg.isFinishing());
	}

	/**
	 * When the gallery's row holds no file, or the crop screen saves none: no avatar is
	 * set and the form stays open.
	 */
	@Test
	public void aPickWithoutAFileSetsNoAvatar() throws Exception {
		RegActivity reg = Robolectric.buildActivity(RegActivity.class,
				new Intent().putExtra("phone", "13910000005")).setup().get();
		ShadowActivity shadow = shadowOf(reg);
		// External storage is reported as mounted before the photo dialog is used.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		reg.findViewById(R.id.rg_iv_userphoto).performClick();
		// Item 1 of the photo dialog starts an activity for result; receiveResult answers it below
		// with the picked uri.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Uri picked = Uri.parse("content://gallery.example/images/gone");
		// A cursor with the DATA column but no rows, so the picked uri resolves to no file path.
		RoboCursor noRow = new RoboCursor();
		noRow.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
		noRow.setResults(new Object[0][]);
		shadowOf(reg.getContentResolver()).setCursor(picked, noRow);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(picked));
		// No crop screen is started for a pick that has no file.
		assertNull(shadow.getNextStartedActivityForResult());

		Uri kept = Uri.parse("content://gallery.example/images/kept");
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
		// This row has a path, so a further activity for result is started after the pick.
		row.setResults(new Object[][] { { "/sdcard/DCIM/kept.jpg" } });
		shadowOf(reg.getContentResolver()).setCursor(kept, row);
		reg.findViewById(R.id.rg_iv_userphoto).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(kept));
		// The crop result's bitmap extra names a file that was never written, so headFile stays
		// null.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("bitmap", "/sdcard/DCIM/never-saved.jpg"));
		assertNull(reg.user.headFile);
		assertFalse(reg.isFinishing());
	}
}
