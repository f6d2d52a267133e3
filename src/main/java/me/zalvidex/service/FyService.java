package me.zalvidex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service started with the main screen; it is not bound.
 */
public class FyService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
