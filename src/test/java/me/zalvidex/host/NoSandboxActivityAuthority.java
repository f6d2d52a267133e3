/*
 * Shadows the launch path's sandbox check so that it gives one fixed answer.
 */
package me.zalvidex.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setting: SDK 35's launch path asks whether an intent is for the SDK sandbox through a call
 * Robolectric lacks; no intent of this app is.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class NoSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Always false, so every intent takes the ordinary launch path.
		return false;
	}
}
