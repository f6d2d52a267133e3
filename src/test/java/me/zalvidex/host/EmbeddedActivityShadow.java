package me.zalvidex.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host setting: an activity embedded in a tab or group gets its real parent from getParent().
 */
@Implements(Activity.class)
public class EmbeddedActivityShadow extends ShadowActivity {

	@RealObject
	private Activity activity;

	@Implementation
	public final Activity getParent() {
		return ReflectionHelpers.getField(activity, "mParent");
	}
}
