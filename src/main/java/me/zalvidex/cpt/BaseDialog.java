/*
 * A plain Dialog that always uses the app's custom light dialog theme.
 */
package me.zalvidex.cpt;

import android.app.Dialog;
import android.content.Context;

import me.zalvidex.R;

public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context, R.style.Theme_Light_CustomDialog);
	}
}
