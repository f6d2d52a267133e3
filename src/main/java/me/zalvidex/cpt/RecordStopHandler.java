/*
 * Marks the owner's recording as stopped on a what-2 message, ending both polling tasks at their
 * next run.
 */
package me.zalvidex.cpt;

import android.os.Handler;
import android.os.Message;

class RecordStopHandler extends Handler {
	final AudioRecorder owner;

	RecordStopHandler(AudioRecorder owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			owner.stopped = true;
			break;
		}
	}
}
