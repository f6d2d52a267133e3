/*
 * Starts a new LaudTask for the bound post and row holder on each click. An AsyncTask instance can
 * run only once, so each click needs a new one; the task checks holder.laudPending before it sends
 * anything.
 */
package me.zalvidex.tieba;

import android.app.Activity;
import android.view.View;

import me.zalvidex.ZzlApp;
import me.zalvidex.info.Tieba;

class LaudClickListener implements View.OnClickListener {
	
	private final Activity activity;
	private final ZzlApp app;
	private final TiebaViewHolder holder;
	private final Tieba tieba;

	LaudClickListener(Activity context, ZzlApp app, TiebaViewHolder holder, Tieba tieba) {
		this.activity = context;
		this.app = app;
		this.holder = holder;
		this.tieba = tieba;
	}

	@Override
	public void onClick(View v) {
		new LaudTask(activity, app, holder, tieba).execute();
	}

}
