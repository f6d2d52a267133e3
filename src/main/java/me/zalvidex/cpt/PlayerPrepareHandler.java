/*
 * Handles what-1 messages from AudioRecorder.play by starting asynchronous preparation of the
 * owner's current player; invalid-state errors are only printed.
 */
package me.zalvidex.cpt;

import android.os.Handler;
import android.os.Message;

class PlayerPrepareHandler extends Handler {
	final AudioRecorder owner;

	PlayerPrepareHandler(AudioRecorder owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				owner.player.prepareAsync();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
