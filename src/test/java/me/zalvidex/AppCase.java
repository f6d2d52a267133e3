package me.zalvidex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.zalvidex.api.ApiClient;
import me.zalvidex.info.User;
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

	/** Runs work on a background thread, as the app's tasks do, and returns its result. */
	protected static <T> T inBackground(Callable<T> work) throws Exception {
		return Executors.newSingleThreadExecutor().submit(work).get();
	}

	/** Registers a user on the server through the app's own client, and returns it with its token. */
	protected static User register(String phone, String password, String name) throws Exception {
		File photo = File.createTempFile("head", ".jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		}
		User user = new User();
		user.phone = phone;
		user.password = password;
		user.name = name;
		user.sg = name + "'s line";
		user.gender = 1;
		user.photo = photo.getPath();
		return inBackground(() -> new ApiClient("test").register(user));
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
