package me.zalvidex;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {

	final ChatActivity activity;

	FinishClickListener2(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ends the chat activity when clicked.
		this.activity.finish();
	}
}
