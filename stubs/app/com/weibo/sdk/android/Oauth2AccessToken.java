// Stand-in for the Weibo Android SDK's Oauth2AccessToken. The stand-in never signs in, so no
// session is ever valid.
package com.weibo.sdk.android;

public class Oauth2AccessToken {

	private String token = "";
	private long expiresTime;

	public Oauth2AccessToken() {
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	/**
	 * Ignores the token and expiry time set above.
	 */
	public boolean isSessionValid() {
		return false;
	}
}
