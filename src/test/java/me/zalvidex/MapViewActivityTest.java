/*
 * Tests MapViewActivity, which takes a target as integer "lt" and "lg" extras in millionths of a
 * degree and locates the user from the location properties. It then plans routes whose steps the
 * pre and next buttons walk through in the popup text. The route planned here always has three
 * steps, for driving, walking and train alike.
 */
package me.zalvidex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A shared location on the map and the routes there. */
public class MapViewActivityTest extends AppCase {

	/** The map of Old Library, as a location message opens it. */
	private static MapViewActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapViewActivity.class);
		intent.putExtra("lt", 39912000);
		intent.putExtra("lg", 116401000);
		return Robolectric.buildActivity(MapViewActivity.class, intent).setup().get();
	}

	/**
	 * Clicks a step button and returns the text the popup shows afterwards.
	 */
	private static String step(MapViewActivity map, int button) {
		map.findViewById(button).performClick();
		return map.popTextView.getText().toString();
	}

	@Test
	public void plansRoutesAndStepsThroughThem() {
		MapViewActivity map = open();
		// Both the user's own point and the target's title must be ready before a route can be
		// planned.
		waitFor(() -> map.currentPoint != null && map.title != null);

		for (int route : new int[] { R.id.btn_driver, R.id.btn_walk }) {
			map.findViewById(route).performClick();
			// Each new plan resets stepIndex to -1, so the first next shows step 1 of 3.
			waitFor(() -> map.nextButton.getVisibility() == View.VISIBLE && map.stepIndex == -1);
			assertEquals("Step 1 of 3", step(map, R.id.next));
			assertEquals("Step 2 of 3", step(map, R.id.next));
			assertEquals("Step 3 of 3", step(map, R.id.next));
			step(map, R.id.next);	// at the end already
			// Next at the last step keeps step 3, so pre moves back to step 2.
			assertEquals("Step 2 of 3", step(map, R.id.pre));
		}

		map.findViewById(R.id.btn_train).performClick();
		// The train search is a separate type (searchType 1) but is stepped the same way.
		waitFor(() -> map.searchType == 1);
		assertEquals("Step 1 of 3", step(map, R.id.next));
	}

	/** A place south of the equator and west of Greenwich is shown and named. */
	@Test
	public void showsAPlaceSouthAndWest() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapViewActivity.class);
		intent.putExtra("lt", -22906800);
		intent.putExtra("lg", -43172900);
		MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, intent).setup().get();
		waitFor(() -> map.title != null);
		// The title is the target in degrees to two places: -22906800 / 1e6 = -22.9068, shown as
		// -22.91, and likewise -43.17 for the longitude.
		assertEquals("-22.91,-43.17", map.title);
	}

	@Test
	public void withoutAFixOrATargetThereIsNoRoute() {
		System.clearProperty("zzl.location.lat");
		System.clearProperty("zzl.location.lng");
		MapViewActivity map = open();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(map.getString(R.string.locate_failure), ShadowToast.getTextOfLatestToast());
		// Without the user's own position, asking for a route only repeats the locating toast.
		map.findViewById(R.id.btn_driver).performClick();
		assertEquals(map.getString(R.string.gps_locate_ing), ShadowToast.getTextOfLatestToast());

		System.setProperty("zzl.location.lat", "39.9087");
		System.setProperty("zzl.location.lng", "116.3975");
		MapViewActivity nowhere = Robolectric.buildActivity(MapViewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MapViewActivity.class).putExtra("lt", 0)).setup().get();
		waitFor(() -> nowhere.currentPoint != null);
		nowhere.findViewById(R.id.btn_walk).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast().equals(map.getString(R.string.mapview_route_failure)));
	}
}
