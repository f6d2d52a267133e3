/*
 * Starts playback as soon as the asynchronous preparation begun by PlayerPrepareHandler finishes.
 */
package me.zalvidex.cpt;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	final AudioRecorder owner;

	PlayerPreparedListener(AudioRecorder owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
