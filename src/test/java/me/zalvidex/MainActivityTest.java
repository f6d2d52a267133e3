/*
 * Checks the tab host of MainActivity. It has five tabs, with Home ("h") shown first, and back on
 * a tab leaves for the phone's home screen. Notice counts mark their tabs once a new intent with a
 * "curr.tab" extra arrives.
 */
package me.zalvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabWidget;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import me.zalvidex.setting.SettingActivity;

/** The main tab host. */
public class MainActivityTest extends AppCase {

	@Test
	public void opensOnTheHomeTabSwitchesTabsAndShowsNotices() throws Exception {
		logIn("13920000021", "Dan");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		waitFor(() -> true);
		TabWidget tabs = main.getTabHost().getTabWidget();
		assertEquals(5, tabs.getTabCount());
		assertEquals("h", main.getTabHost().getCurrentTabTag());
		assertEquals(HomeActivity.class, main.getCurrentActivity().getClass());

		// Tab 4 is Settings; back there starts a MAIN intent with the HOME category instead of
		// finishing.
		tabs.getChildTabViewAt(4).performClick();
		assertEquals(SettingActivity.class, main.getCurrentActivity().getClass());
		main.getCurrentActivity().onBackPressed();
		Intent phoneHome = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, phoneHome.getAction());
		assertTrue(phoneHome.hasCategory(Intent.CATEGORY_HOME));

		// notices mark their tabs; a notice's intent opens its tab
		main.app.setFootprintNotifyCount(2);
		main.app.setTiebaReplyNotifyCount(1);
		// The counts are set before the new intent arrives, so resuming refreshes the badges.
		// Footprints (2) and posts (1) show their marks, while chat, which has no count, stays
		// hidden. "h.1" keeps Home as the current tab.
		controller.pause().newIntent(new Intent(main, MainActivity.class).putExtra("curr.tab", "h.1")).resume();
		assertEquals("h", main.getTabHost().getCurrentTabTag());
		assertEquals(View.VISIBLE, main.footprintTab.findViewById(R.id.tab_notify).getVisibility());
		assertEquals(View.GONE, main.chatTab.findViewById(R.id.tab_notify).getVisibility());
		assertEquals(View.VISIBLE, main.tiebaTab.findViewById(R.id.tab_notify).getVisibility());
	}
}
