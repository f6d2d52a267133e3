// Stand-in for the Baidu map SDK's BMapManager. Nothing is checked: init accepts any key and
// never calls the listener back.
package com.baidu.mapapi;

import android.app.Application;

public class BMapManager {

	private final Application application;
	private String key;
	private MKGeneralListener listener;
	private boolean started;

	public BMapManager(Application application) {
		this.application = application;
	}

	public boolean init(String key, MKGeneralListener listener) {
		this.key = key;
		this.listener = listener;
		return true;
	}

	public boolean start() {
		started = true;
		return true;
	}

	public boolean stop() {
		started = false;
		return true;
	}
}
