/*
 * Checks the active network whenever this receiver is notified and shows a short toast when there
 * is no connection.
 */
package me.zalvidex.cpt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import me.zalvidex.R;

public class NetworkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stays false unless a connectivity service, an active network and a CONNECTED state are
		// all present, so any missing piece counts as offline.
		boolean connected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();

			if (info != null) {
			    // Only CONNECTED counts; CONNECTING or any other state shows the failure toast.
			    boolean stateConnected = (info.getState() != null && NetworkInfo.State.CONNECTED == info.getState());
				if (stateConnected) {
					connected = true;
				}
			}
		}

		if(!connected){
			Toast.makeText(context, context.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
		}
	}

}
