/*
 * Starts a new ChatRoomLoadTask on every click, so each tap flips the locate type and reloads
 * rooms and categories.
 */
package me.zalvidex.tieba;

import android.view.View;

class ChatRoomLoadClickListener implements View.OnClickListener {
	final TiebaActivity activity;
	
	ChatRoomLoadClickListener(TiebaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// load chat room and related tiebas
		new ChatRoomLoadTask(activity).execute(new String[0]);
	}
}
