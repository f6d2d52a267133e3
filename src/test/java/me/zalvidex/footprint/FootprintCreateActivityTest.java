package me.zalvidex.footprint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.R;
import me.zalvidex.server.Store;

/** Posting a footprint (FootprintCreateActivity). */
public class FootprintCreateActivityTest extends FootprintCase {

	/** J-FP-7: text and a photo from the camera, published at the place; the feed shows it. */
	@Test
	public void postsAFootprintWithAPhoto() throws Exception {
		FootprintActivity feed = openFeed("13940000021");
		feed.findViewById(R.id.btn_add).performClick();
		ShadowActivity.IntentForResult started = shadowOf(feed.getParent()).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		FootprintCreateActivity create = Robolectric.buildActivity(FootprintCreateActivity.class, started.intent).setup().get();
		((EditText) create.findViewById(R.id.footprint_text)).setText("Sunny day");
		addPhoto(create);
		create.findViewById(R.id.btn_ok).performClick();
		await(create::isFinishing);
		assertEquals("Footprint published", ShadowToast.getTextOfLatestToast());
		Store.Footprint fp = server.store.footprints.values().iterator().next();
		assertEquals(101, fp.pid);
		assertEquals(1, fp.pic_list.size());
		tabResult(feed, started.requestCode, shadowOf(create).getResultCode());
		await(() -> FootprintActivityTest.feedOf(feed) != null && FootprintActivityTest.feedOf(feed).items.size() == 1);
		assertEquals("Sunny day", FootprintActivityTest.feedOf(feed).items.get(0).text);
	}
}
