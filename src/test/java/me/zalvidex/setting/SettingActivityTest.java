/*
 * Robolectric tests for the settings tab of MainActivity, the about screen, WebViewActivity and
 * the app's offline notice. Each settings test logs in under its own phone number and then reaches
 * SettingActivity through the main screen's "m" tab. From there it clicks a row and checks the
 * result: the intent that was started, the dialog that was shown or the services that were
 * stopped. The update test relies on newVersion and waitFor from AppCase, because the version
 * check ends asynchronously in a dialog. The web page and network tests build their activity or
 * broadcast on their own, with no login.
 */
package me.zalvidex.setting;

import static me.zalvidex.register.RegisterTest.next;
import static me.zalvidex.register.RegisterTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.AppCase;
import me.zalvidex.ChatP2PActivity;
import me.zalvidex.MainActivity;
import me.zalvidex.R;
import me.zalvidex.StartActivity;
import me.zalvidex.WebViewActivity;
import me.zalvidex.info.User;
import me.zalvidex.service.ChatService;
import me.zalvidex.service.FyService;
import me.zalvidex.user.MyProfileActivity;

/** The settings tab, update check, logout and about; the web page. */
public class SettingActivityTest extends AppCase {

	/**
	 * Logs in first, so that the main screen opens with a current user, then switches the tab host
	 * to the "m" tab. The tab's activity is the SettingActivity under test.
	 */
	private SettingActivity settings(String phone) throws Exception {
		logIn(phone, "Ida");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getTabHost().setCurrentTabByTag("m");
		return (SettingActivity) main.getCurrentActivity();
	}

	/**
	 * Reads the text of a TextView inside a dialog, so that dialog titles and messages can be
	 * compared with string resources.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsTabRowsOpenTheirScreens() throws Exception {
		SettingActivity settings = settings("13910020001");
		assertEquals(settings.getString(R.string.setting), ((TextView) settings.findViewById(R.id.title_name)).getText());
		// The back button is hidden, as the settings screen is a tab root.
		assertEquals(View.GONE, settings.findViewById(R.id.btn_back).getVisibility());
		// rows and screens run in parallel: clicking rows[i] must start screens[i].
		// getNextStartedActivity consumes each intent, so every pass checks only its own click.
		int[] rows = { R.id.setting_layout_profile, R.id.setting_layout_about, R.id.setting_layout_updatepwd };
		Class<?>[] screens = { MyProfileActivity.class, AboutActivity.class, SetPasswordActivity.class };
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
		settings.findViewById(R.id.setting_layout_yijian).performClick();
		Intent feedback = shadowOf(settings).getNextStartedActivity();
		assertEquals(ChatP2PActivity.class.getName(), feedback.getComponent().getClassName());
		long uid = settings.app.getCurrentUser().uid;
		// The feedback chat's "sender" extra follows the parity of the user's uid. For example,
		// uid 8 expects 120013 and uid 9 expects 120014.
		assertEquals(uid % 2 == 0 ? 120013L : 120014L, feedback.getLongExtra("sender", 0));
	}

	/**
	 * Clicks the version row and returns the new update dialog, checking that its title names
	 * version 2.0.
	 */
	private Dialog checkForUpdate(SettingActivity settings) {
		// The latest dialog is remembered before the click. The wait then ends only when a
		// different dialog appears, not on one left over from an earlier check in the same test.
		Dialog before = ShadowDialog.getLatestDialog();
		settings.findViewById(R.id.setting_layout_version).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(settings.getString(R.string.version_title, "2.0"), text(dialog, R.id.dialog_tv_title));
		return dialog;
	}

	@Test
	public void updateCheckByHandOffersTheNewVersionAndInstallsIt() throws Exception {
		SettingActivity settings = settings("13910020002");
		settings.findViewById(R.id.setting_layout_version).performClick();
		// With no newVersion call yet, a manual check only toasts that the app is up to date.
		toast(settings, R.string.version_lastest_tip);

		newVersion(0);
		Dialog optional = checkForUpdate(settings);
		// With newVersion(0) the dialog shows dilaog_button2, and clicking it dismisses the dialog
		// without installing.
		optional.findViewById(R.id.dilaog_button2).performClick();
		assertFalse(optional.isShowing());

		newVersion(1);
		Dialog required = checkForUpdate(settings);
		// With newVersion(1) the second button is gone, so dilaog_button1 (install) is the only
		// way out.
		assertEquals(View.GONE, required.findViewById(R.id.dilaog_button2).getVisibility());
		required.findViewById(R.id.dilaog_button1).performClick();
		// The install intent is started after the download, so the test waits until one is
		// recorded.
		waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent points to the downloaded package file, which must hold all 4096 bytes.
		assertEquals(4096, new java.io.File(install.getData().getPath()).length());
		assertFalse(required.isShowing());
	}

	@Test
	public void logoutAsksThenDropsTheLoginAndStopsTheServices() throws Exception {
		SettingActivity settings = settings("13910020003");
		settings.findViewById(R.id.setting_layout_logout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(settings.getString(R.string.setting_dialog_exit_msg), text(dialog, R.id.dialog_message));
		// dilaog_button3 cancels: the dialog closes and the user stays logged in.
		dialog.findViewById(R.id.dilaog_button3).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(settings.app.getCurrentUser() != null);

		settings.findViewById(R.id.setting_layout_logout).performClick();
		// Confirming with dilaog_button1 clears the current user and the saved "fy.user"
		// preference.
		ShadowDialog.getLatestDialog().findViewById(R.id.dilaog_button1).performClick();
		assertNull(settings.app.getCurrentUser());
		assertEquals("", settings.app.getStringPref("fy.user"));
		Intent start = shadowOf(settings).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
		// StartActivity is started with FLAG_ACTIVITY_NEW_TASK set.
		assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// The services must stop in this order: ChatService first, then FyService.
		assertEquals(ChatService.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());
		assertEquals(FyService.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void aboutShowsTheVersionAndOpensTheTerms() throws Exception {
		SettingActivity settings = settings("13910020004");
		settings.findViewById(R.id.setting_layout_about).performClick();
		AboutActivity about = next(settings, AboutActivity.class);
		// The version line is the about_version_name label followed by "1.0".
		assertEquals(about.getString(R.string.about_version_name) + "1.0",
				((TextView) about.findViewById(R.id.version)).getText().toString());
		about.findViewById(R.id.policy).performClick();
		Intent chooser = shadowOf(about).getNextStartedActivity();
		// The terms link opens a chooser; the wrapped view intent carries the protocol page
		// address.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.appsite.example/protocol.htm", view.getDataString());
		about.findViewById(R.id.btn_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void webPageLoadsTheGivenAddressAndOpensItOutside() {
		String url = "http://www.appsite.example/news.htm";
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("URL", url)).setup().get();
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		web.findViewById(R.id.btn_open).performClick();
		Intent outside = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals(url, outside.getDataString());
		web.findViewById(R.id.btn_back).performClick();
		assertTrue(web.isFinishing());

		// A second page with an empty "URL" extra must load nothing at all.
		WebViewActivity blank = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("URL", "")).setup().get();
		assertNull(shadowOf((WebView) blank.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void offlineNoticeWhenTheNetworkGoes() {
		Context app = RuntimeEnvironment.getApplication();
		// With the default active network, a connectivity broadcast must produce no toast.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> true);
		assertNull(ShadowToast.getLatestToast());
		// Removing the active network makes the next broadcast look like a loss of connection,
		// which raises the network_failure toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.getString(R.string.network_failure), ShadowToast.getTextOfLatestToast());
	}
}
