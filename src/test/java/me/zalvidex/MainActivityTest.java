package me.zalvidex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J-HOME-6: the main tab host. */
public class MainActivityTest extends AppCase {

	@Test
	public void opensOnTheHomeTab() throws Exception {
		logIn("13800000011", "Dan");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> true);
		assertEquals("h", main.getTabHost().getCurrentTabTag());
		assertEquals(HomeActivity.class, main.getCurrentActivity().getClass());
	}
}
