/*
 * Shows toasts for map library errors, with app as the context for each toast.
 */
package me.zalvidex;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

public class MapErrorListener implements MKGeneralListener{
	
	final ZzlApp app;
	
	public MapErrorListener(ZzlApp app){
		this.app = app;
	}
	
	@Override
	public void onGetNetworkState(int iError) {
		// Every network-state call shows this toast, whatever iError holds.
		Toast.makeText(app, R.string.network_failure, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onGetPermissionState(int iError) {
		// 300: the map key was rejected
		if(iError == 300){
			// Other permission codes show nothing.
			Toast.makeText(app.getApplicationContext(),
					"\u8bf7\u5728\u8f93\u5165\u6b63\u786e\u7684\u767e\u5ea6\u6388\u6743Key\uff01",Toast.LENGTH_LONG).show();
		}
	}
}
