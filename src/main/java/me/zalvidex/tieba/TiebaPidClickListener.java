/*
 * Tapping a post's place name asks the host activity to load that place's chat rooms by pid. The
 * activity must be a TiebaActivity, or the cast throws ClassCastException.
 */
package me.zalvidex.tieba;

import android.app.Activity;
import android.view.View;

import me.zalvidex.info.Tieba;

class TiebaPidClickListener implements View.OnClickListener {
	
	private final Activity activity;
	private final Tieba tieba;

	TiebaPidClickListener(Activity context, Tieba tieba) {
		this.activity = context;
		this.tieba = tieba;
	}

	@Override
	public void onClick(View v) {
		((TiebaActivity) activity).loadChatRooms(tieba.pid);
	}

}
