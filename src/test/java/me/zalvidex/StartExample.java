/*
 * Opens whichever activity the manifest names as the launcher, with a location forced through
 * system properties, then prints its view tree to standard output and renders the decor view into
 * a PNG. The properties are set before the activity is built so the app sees them when it starts;
 * print walks the tree depth first from the decor view.
 */
package me.zalvidex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (README): opens the launcher activity with the stub server running and a
 * location set, prints its views with their ids and texts, and writes target/start.png. Not part
 * of the test run: mvn -B -ntp test -Dtest=StartExample
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppCase {

	@Test
	public void start() throws Exception {
		// The -Dlat and -Dlng options override the default coordinates, and both end up in the
		// properties the app reads.
		System.setProperty("zzl.location.lat", System.getProperty("lat", "39.9087"));
		System.setProperty("zzl.location.lng", System.getProperty("lng", "116.3975"));
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("me.zalvidex");
		// Resolving the launcher intent follows the manifest, so the example keeps working if the
		// launcher class changes.
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launcher, 0).activityInfo.name;
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class))
				.setup().get();
		waitFor(() -> true);
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen: " + activity.getClass().getName());
		print(root, "");
		// The decor view must already be laid out, because createBitmap throws on a zero width or
		// height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/start.png");
	}

	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// Only ids above 0x7f000000 get their entry name looked up; views without an id, and ids
		// at or below it, print the class alone.
		if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
			line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		System.out.println(line);
		// Children are printed two spaces deeper than their parent, so the nesting shows in the
		// output.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
