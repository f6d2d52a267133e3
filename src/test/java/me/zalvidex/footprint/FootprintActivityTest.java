package me.zalvidex.footprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The footprint tab (FootprintActivity): the feed, places, likes, sharing. */
public class FootprintActivityTest extends FootprintCase {

	static FootprintAdapter2 feedOf(FootprintActivity feed) {
		return adapter(feed.listView);
	}

	/** J-FP-1: the feed of the place, its header, load more and refresh. */
	@Test
	public void feedShowsThePlaceAndLoadsMore() throws Exception {
		post(register("13940000002", "secret", "Ann"), 21);
		FootprintActivity feed = openFeed("13940000003");
		await(() -> feedOf(feed) != null && feedOf(feed).items.size() == 20 && feedOf(feed).headerHolder != null
				&& "1 people have left 21 footprints here".equals(feedOf(feed).headerHolder.countText.getText().toString()));
		loadMore(feed.listView);
		await(() -> feedOf(feed).items.size() == 21);
		assertEquals("Hello 0", feedOf(feed).items.get(20).text);
		post(register("13940000004", "secret", "Bo"), 1);
		pull(feed.listView);
		await(() -> feedOf(feed).items.size() == 20 && "Hello 0".equals(feedOf(feed).items.get(0).text));
	}

	/** J-FP-4: locate and pick a nearby place. */
	@Test
	public void picksANearbyPlace() throws Exception {
		FootprintActivity feed = openFeed("13940000001");
		assertEquals("Central Square", feed.app.getPoi().name);
		assertEquals("You are at Central Square", ShadowToast.getTextOfLatestToast());
		assertNotNull(feed.boundService);
	}
}
