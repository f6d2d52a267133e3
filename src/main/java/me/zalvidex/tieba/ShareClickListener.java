/*
 * Sends one tieba's text to another app through an ACTION_SEND intent; the tieba is captured when
 * the listener is built.
 */
package me.zalvidex.tieba;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.zalvidex.info.Tieba;

/**
 * Shares the text of one tieba through the system chooser.
 */
class ShareClickListener implements View.OnClickListener {

	private final Activity activity;
	private final Tieba tieba;

	ShareClickListener(Activity context, Tieba tieba) {
		this.activity = context;
		this.tieba = tieba;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, tieba.text);
		// A null title keeps the system's default chooser title, and the chooser is shown on every
		// click even if the user has set a default app.
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
