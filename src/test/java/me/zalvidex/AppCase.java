/*
 * Base class for app tests. A shared stub ApiServer is reset before each test, a fixed device
 * location is set through system properties, and a ChatService instance answers bindService calls.
 * Helpers register and log in users through the app's own ApiClient off the main thread, and drive
 * the main looper until a condition holds. Others simulate picking and cropping a gallery photo,
 * find an activity's current dialog, and publish a new app version. After each test, background
 * tasks are awaited before the service is destroyed.
 */
package me.zalvidex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import me.zalvidex.api.ApiClient;
import me.zalvidex.cpt.CropImageActivity;
import me.zalvidex.info.User;
import me.zalvidex.server.ApiServer;
import me.zalvidex.server.Store;
import me.zalvidex.service.ChatService;

/**
 * Runs the app under Robolectric against the stub API server, started once before the app is
 * created, with its storage back to the seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	/**
	 * Static, so one server lives across all test classes in the JVM; startServer only starts it
	 * while it is null.
	 */
	protected static ApiServer server;
	private ServiceController<ChatService> chatService;

	@BeforeClass
	public static void startServer() throws IOException {
		if (server == null) {
			server = ApiServer.startForApp();
		}
	}

	/** The stub server back to its seed data, and the device at Central Square (seed place 101). */
	@Before
	public void resetServer() throws IOException {
		server.reset();
		System.setProperty("zzl.location.lat", "39.9087");
		System.setProperty("zzl.location.lng", "116.3975");
	}

	/**
	 * Host setting: Robolectric neither creates started services nor binds real ones; the app's
	 * ChatService is created here, as Android would, and handed to every bindService.
	 */
	@Before
	public void bindChatService() {
		// create() runs onCreate only; the service is never started.
		chatService = Robolectric.buildService(ChatService.class).create();
		// Every bindService for this component receives the binder from onBind(null), so the app
		// talks to this same service.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), ChatService.class),
				chatService.get().onBind(null));
	}

	/**
	 * The app's background tasks end within their test: one still running would post its result
	 * into the next test's main looper, onto views of an app that is gone.
	 */
	@After
	public void finishTasksAndDestroyChatService() {
		awaitTasks();
		// Tasks are awaited first, since they may still be using the service.
		chatService.destroy();
	}

	/** Waits until the app's background tasks, the queued ones too, have ended. */
	protected static void awaitTasks() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Both checks are needed, because a task still waiting in the queue is not counted as
		// active.
		waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
	}

	/** Runs work on a background thread, as the app's tasks do, and returns its result. */
	protected static <T> T inBackground(Callable<T> work) throws Exception {
		// A fresh single thread is used per call and shut down afterwards; get() rethrows a
		// failure of the work wrapped in ExecutionException.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		try {
			return executor.submit(work).get();
		} finally {
			executor.shutdown();
		}
	}

	/** Registers a user on the server through the app's own client, and returns it with its token. */
	protected static User register(String phone, String password, String name) throws Exception {
		// register is given the photo as a file path, so a temporary file is written first.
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
		// Runs through inBackground so that the client's network call happens off the main thread.
		return inBackground(() -> new ApiClient("test").register(user));
	}

	/** Registers a user and logs the app in as that user, as a saved login would. */
	protected static User logIn(String phone, String name) throws Exception {
		User user = register(phone, "secret", name);
		((ZzlApp) RuntimeEnvironment.getApplication()).saveUser(user);
		return user;
	}

	/** Runs the main looper until condition holds, while background tasks do their work. */
	protected static void waitFor(BooleanSupplier condition) {
		// Gives up after 30 seconds by failing the assertion.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Each pass first runs everything posted to the main looper, such as task results,
			// then checks the condition.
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

	/**
	 * With the photo source dialog open, picks a gallery photo (a JPEG written here, the
	 * file the gallery's content row points to) and saves it on the crop screen, through the
	 * screen's own results.
	 */
	protected static void pickPhoto(Activity screen) throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Index 1 is taken as the gallery entry of the photo source dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		File photo = File.createTempFile("gallery", ".jpg");
		// A real 64x48 JPEG, so that decoding it later succeeds.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		Uri picked = Uri.parse("content://gallery.example/images/" + photo.getName());
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
		// One row whose DATA column holds the file's path, so resolving the picked URI through the
		// content resolver finds the file.
		row.setResults(new Object[][] { { photo.getPath() } });
		shadowOf(screen.getContentResolver()).setCursor(picked, row);
		ShadowActivity shadow = shadowOf(screen);
		ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
		// Skips other started activities until the gallery request.
		while (!Intent.ACTION_GET_CONTENT.equals(gallery.intent.getAction())) {
			gallery = shadow.getNextStartedActivityForResult();
		}
		// Answers the gallery request with the picked URI, as the gallery app would.
		shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		ShadowActivity.IntentForResult cropping = shadow.getNextStartedActivityForResult();
		// setup() takes the crop screen through create, start and resume with the intent the
		// screen sent.
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping.intent).setup().get();
		crop.findViewById(R.id.cropimage_function_btn).performClick();
		// The crop screen's own result code and intent go back to the screen as its activity
		// result.
		shadow.receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	/** The newest dialog the activity shows; other tabs may show their own meanwhile. */
	protected static Dialog dialogOf(Activity activity) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks from newest to oldest, so the latest matching dialog wins.
		for (int i = shown.size() - 1; i >= 0; i--) {
			Context context = shown.get(i).getContext();
			if (shown.get(i).isShowing() && (context == activity
					|| context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == activity)) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** The server offers version 2 (vc 2), required up to mv, and serves its apk of 4096 bytes. */
	protected static void newVersion(int mv) {
		Store.Version version = new Store.Version();
		version.mv = mv;
		version.vc = 2;
		version.vn = "2.0";
		version.rc = "Faster";
		version.uri = "http://files.server.example/app/zzl-2.apk";
		server.store.version = version;
		// The apk is keyed by the path of uri.
		server.store.files.put("/app/zzl-2.apk", new byte[4096]);
	}
}
