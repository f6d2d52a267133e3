/*
 * Base class for the app's screens. onCreate caches the ZzlApp instance in app, and the helpers
 * and subclasses then use it for the current user, preferences and the server client. Only one
 * loading dialog is held at a time, because showLoading always dismisses the previous one before
 * creating the next. registerNetworkReceiver and unregisterNetworkReceiver are both guarded by the
 * same field, so repeated calls do nothing and each registration is undone once.
 */
package me.zalvidex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.cpt.NetworkReceiver;

/**
 * Base of the app's screens: the application, the loading dialog, the network notice and the
 * helpers the screens share.
 */
public class BaseActivity extends Activity {

	public ZzlApp app;
	public LoadingDialog loadingDialog;
	private NetworkReceiver networkReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast needs the manifest to name ZzlApp as the application class; otherwise it throws
		// ClassCastException.
		app = (ZzlApp) getApplication();
	}

	/**
	 * Token of the logged-in user.
	 */
	public String getToken() {
		// Valid only after onCreate and while a user is logged in.
		return app.getCurrentUser().token;
	}

	public void showLoading(boolean cancelable) {
		showLoading(cancelable, R.string.item_progress_loading);
	}

	public void showLoading(boolean cancelable, int msgRes) {
		// Dropping the old dialog first keeps a dialog that is still showing from being orphaned
		// when the field is overwritten.
		dismissLoading();
		loadingDialog = LoadingDialog.show(this);
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setMessage(getString(msgRes));
		loadingDialog.show();
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so a later dismissLoading does nothing.
		loadingDialog = null;
	}

	/**
	 * Sets the text of the title bar (R.id.title_name).
	 */
	public void setTitleRes(int resId) {
		((TextView) findViewById(R.id.title_name)).setText(resId);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No service and no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int dpToPx(Context context, float dp) {
		// Truncates toward zero: 1.5 dp at density 1.5 is 2.25 px, returned as 2.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public boolean isSdcardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public void showSdcardUnavailable() {
		Toast.makeText(this, R.string.sdcard_not_avaliable, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Tells the user when the network goes (cpt.NetworkReceiver).
	 */
	protected void registerNetworkReceiver() {
		if (networkReceiver == null) {
			networkReceiver = new NetworkReceiver();
			registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	protected void unregisterNetworkReceiver() {
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
			// Reset so a later registerNetworkReceiver registers again.
			networkReceiver = null;
		}
	}

	/**
	 * Back asks before closing a screen with unsaved input; other keys are left alone.
	 */
	public void handleBackKey(Activity activity, int keyCode, KeyEvent event) {
		// The method returns nothing, so the caller decides whether the key event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(activity)
					.setTitle(R.string.common_tip_title)
					.setMessage(R.string.common_exit_edit)
					.setPositiveButton(R.string.confirm, new ExitConfirmDialogListener(this, activity))
					.setNegativeButton(R.string.cancle, new DismissDialogListener(this))
					.show();
		}
	}

}
