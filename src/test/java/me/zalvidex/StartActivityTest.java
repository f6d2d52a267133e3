/*
 * Tests StartActivity. On start it checks the version with the server and stores the file server
 * address. It then shows the register and login buttons, opens the main screen for a saved user,
 * or offers an update first. newVersion(0) sets up an update that can be skipped, and
 * newVersion(1) one that must be installed.
 */
package me.zalvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.info.User;

/** The start screen's version check, saved login and update dialog. */
public class StartActivityTest extends AppCase {

	private StartActivity start() {
		return Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	@Test
	public void withoutSavedLoginShowsRegisterAndLogin() {
		StartActivity activity = start();
		View buttons = activity.findViewById(R.id.next_container);
		waitFor(() -> buttons.getVisibility() == View.VISIBLE);
		// The version check has stored the file server address by the time the buttons show.
		assertEquals("http://files.server.example", activity.app.getFileServer());

		activity.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Register opens the phone-code screen, named here by its class string.
		activity.findViewById(R.id.btn_register).performClick();
		assertEquals("me.zalvidex.register.PhoneCodeActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savedLoginOpensMainScreen() throws Exception {
		User user = register("13800000001", "secret1", "Ann");
		((ZzlApp) org.robolectric.RuntimeEnvironment.getApplication()).saveUser(user);
		// With a saved user the buttons are skipped: the screen finishes, opens MainActivity and
		// makes the saved user current.
		StartActivity activity = start();
		waitFor(activity::isFinishing);
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(user.uid, activity.app.getCurrentUser().uid);
	}

	@Test
	public void serverDownToastsAndCloses() {
		server.down = true;
		// A failed version check shows server_unavailable and closes the screen.
		StartActivity activity = start();
		waitFor(activity::isFinishing);
		assertEquals(activity.getString(R.string.server_unavailable), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void optionalUpdateCanBeSkipped() {
		// The offered version appears in the title as "2.0". The second button skips the update
		// and shows the same buttons as when there is no update.
		newVersion(0);
		StartActivity activity = start();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.version_title, "2.0"),
				((TextView) dialog.findViewById(R.id.dialog_tv_title)).getText().toString());
		Button notNow = dialog.findViewById(R.id.dilaog_button2);
		assertEquals(View.VISIBLE, notNow.getVisibility());
		notNow.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.next_container).getVisibility());
	}

	@Test
	public void requiredUpdateOnlyDownloadsAndOpensTheInstaller() {
		// A required update hides the second button, so the first is the only way on. It downloads
		// the package, finishes, and starts a VIEW intent with the package-archive MIME type for
		// the downloaded file, which is 4096 bytes here.
		newVersion(1);
		StartActivity activity = start();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.findViewById(R.id.dilaog_button2).getVisibility() != View.VISIBLE);
		dialog.findViewById(R.id.dilaog_button1).performClick();
		waitFor(activity::isFinishing);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(4096, new java.io.File(install.getData().getPath()).length());
	}
}
