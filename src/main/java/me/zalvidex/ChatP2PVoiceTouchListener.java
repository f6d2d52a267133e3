package me.zalvidex;

import android.view.MotionEvent;
import android.view.View;

class ChatP2PVoiceTouchListener implements View.OnTouchListener {

	final ChatP2PActivity activity;
	
	ChatP2PVoiceTouchListener(ChatP2PActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Press starts and release (or a cancelled gesture) stops recording; returning false lets
		// the view's own touch handling run too.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.startRecording();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			activity.stopRecording();
			break;
		}
		return false;
	}
}
