package me.zalvidex.cpt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import me.zalvidex.R;

/**
 * The static current holds the last dialog made by show. setMessage and onWindowFocusChanged act
 * on this instance, so a screen's dialog keeps its own message when another screen makes one.
 */
public class LoadingDialog extends Dialog{

	private static LoadingDialog current = null;
	private Context context = null;

	/**
	 * Constructor
	 */
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 
	 * Function: Create the dialog that indicates the progress.
	 */
	public static LoadingDialog show(Context context) {
		// This only builds the dialog. The caller must still call show() on it.
		current = new LoadingDialog(context, R.style.customProgressDialog);
		current.setContentView(R.layout.customprogressdialog);
		return current;
	}

	/**
	 * 
	 * Function: Set loading content
	 */
	public LoadingDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) findViewById(R.id.textview);
		if(tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return this;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(current != null) {
			ImageView loadingImage =  (ImageView) findViewById(R.id.logo);
			// The logo's background must be an AnimationDrawable. It is started once the window
			// gains focus.
			AnimationDrawable animationDrawable =  (AnimationDrawable) loadingImage.getBackground();
			animationDrawable.start();
		}
	}
}
