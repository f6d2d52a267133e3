// Stand-in for the Weibo Android SDK's Utility helpers. isWifi always answers false: the
// stand-in reads no network state (its caller runs only with a valid session, which never happens).
package com.weibo.sdk.android.util;

import android.content.Context;

public class Utility {

	/**
	 * The context is never read.
	 */
	public static boolean isWifi(Context context) {
		return false;
	}
}
