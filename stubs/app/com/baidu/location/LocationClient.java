// Stand-in for the Baidu location SDK's LocationClient, acting as the device.
// start() reports a fix to the listeners on the main looper. The fix comes from the system
// properties zzl.location.lat / zzl.location.lng (decimal degrees). Without them there is no
// fix: (0,0) is reported, up to MAX_EMPTY_FIXES times while the client stays started.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	static final int MAX_EMPTY_FIXES = 5;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;
	// bumped by start() and stop() so reports queued for an earlier run are dropped
	private int run;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		run++;
		report(run, 1);
	}

	public void stop() {
		started = false;
		run++;
	}

	private void report(final int forRun, final int attempt) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started || forRun != run) {
					return;
				}
				BDLocation location = readFix();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
				boolean empty = location.getLatitude() == 0 && location.getLongitude() == 0;
				if (empty && started && forRun == run && attempt < MAX_EMPTY_FIXES) {
					report(forRun, attempt + 1);
				}
			}
		});
	}

	private static BDLocation readFix() {
		BDLocation location = new BDLocation();
		String lat = System.getProperty("zzl.location.lat");
		String lng = System.getProperty("zzl.location.lng");
		if (lat != null && lng != null) {
			try {
				location.setLatitude(Double.parseDouble(lat.trim()));
				location.setLongitude(Double.parseDouble(lng.trim()));
			} catch (NumberFormatException e) {
				location.setLatitude(0);
				location.setLongitude(0);
			}
		}
		return location;
	}
}
