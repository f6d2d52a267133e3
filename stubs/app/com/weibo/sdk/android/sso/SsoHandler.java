// Stand-in for the Weibo Android SDK's SsoHandler. Single sign-on never happens, so results
// handed back from an activity are ignored.
package com.weibo.sdk.android.sso;

import android.content.Intent;

public class SsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
