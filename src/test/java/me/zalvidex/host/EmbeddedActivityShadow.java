/*
 * Robolectric shadow for Activity that returns getParent() and showDialog to the framework's own
 * behavior, so embedded activities see their real host.
 */
package me.zalvidex.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host setting: an activity embedded in a tab or group gets its real parent from getParent(), and
 * showDialog runs the framework's code, which prepares a managed dialog each time it shows
 * (Robolectric's own prepares it only when it is created).
 */
@Implements(Activity.class)
public class EmbeddedActivityShadow extends ShadowActivity {

	/**
	 * The real activity this shadow is attached to; both overrides act on it.
	 */
	@RealObject
	private Activity activity;

	@Implementation
	public final Activity getParent() {
		// Reads the framework's mParent field directly.
		return ReflectionHelpers.getField(activity, "mParent");
	}

	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		// The @Direct reflector calls Activity's own showDialog and skips this shadow, so the call
		// does not loop back here.
		return reflector(FrameworkDialogs.class, activity).showDialog(id, args);
	}

	@ForType(Activity.class)
	interface FrameworkDialogs {
		@Direct
		boolean showDialog(int id, Bundle args);
	}
}
