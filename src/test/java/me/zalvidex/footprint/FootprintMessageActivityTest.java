/*
 * Checks the message list for the logged-in user's footprints. The test logs in, posts one
 * footprint, and has a second account like it and comment on it; it then builds
 * FootprintMessageActivity directly. It checks the rows and the jump to the footprint when a row
 * is clicked. It also checks that leaving first tells the server the messages were read. With the
 * server down, Back shows an error and stays on screen; once the server is up, the back button
 * finishes with result code 4 and every stored message is marked read.
 */
package me.zalvidex.footprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.info.Footprint;
import me.zalvidex.info.User;

/** The footprint message list (FootprintMessageActivity; started nowhere in the app: opened directly). */
public class FootprintMessageActivityTest extends FootprintCase {

	/** A like and a comment on one's footprint; one opens; Back marks them read. */
	@Test
	public void listsOpensAndClearsMessages() throws Exception {
		start("13940000081");
		User me = ((ZzlApp) RuntimeEnvironment.getApplication()).getCurrentUser();
		Footprint mine = post(me, 1);
		User ann = register("13940000082", "secret", "Ann");
		like(ann, mine);
		comment(ann, mine, 1);
		FootprintMessageActivity messages = Robolectric.buildActivity(FootprintMessageActivity.class).setup().get();
		// More than two children means enough rows are drawn for positions 1 and 2 below to exist.
		await(() -> adapter(messages.listView) != null && ((ListView) messages.listView).getChildCount() > 2);
		View comment = row(messages.listView, 1);
		assertEquals("Nice 0", comment.<TextView>findViewById(R.id.text).getText().toString());
		// The like appears in row 2, marked by its visible laud view.
		assertEquals(View.VISIBLE, row(messages.listView, 2).findViewById(R.id.laud).getVisibility());
		// Clicking the comment at position 1 starts the footprint's page with its fpid.
		shadowOf((ListView) messages.listView).performItemClick(1);
		assertEquals(mine.fpid, started().getLongExtra("fpid", 0));
		// With the server down, the read update fails, so Back must not finish the activity.
		server.down = true;
		messages.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		awaitToast(messages, R.string.fp_message_update_error);
		assertFalse(messages.isFinishing());
		server.down = false;
		messages.findViewById(R.id.btn_back).performClick();
		await(messages::isFinishing);
		assertEquals(4, shadowOf(messages).getResultCode());
		// Each stored message's read flag is reached by reflection.
		assertTrue(server.store.fpMessages.stream().allMatch(m -> ReflectionHelpers.<Boolean>getField(m, "read")));
	}
}
