package me.zalvidex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.zalvidex.server.ApiServer;

/**
 * Runs the app under Robolectric against the stub API server, started once before the app is
 * created, with its storage back to the seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	protected static ApiServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		if (server == null) {
			server = ApiServer.startForApp();
		}
	}

	@Before
	public void resetServer() throws IOException {
		server.reset();
	}

	/** Runs the main looper until condition holds, while background tasks do their work. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
