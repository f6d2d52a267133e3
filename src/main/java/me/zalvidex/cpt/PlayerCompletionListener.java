/*
 * Forwards a player's completion to the callback last given to AudioRecorder.play, doing nothing
 * when that callback is null.
 */
package me.zalvidex.cpt;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioRecorder owner;

	PlayerCompletionListener(AudioRecorder owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		if (owner.playCallback != null)
			owner.playCallback.onCompletion(mediaplayer);
	}
}
