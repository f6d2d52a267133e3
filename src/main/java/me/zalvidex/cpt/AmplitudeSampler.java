/*
 * Polls the recorder's peak amplitude every 30 ms on the owner's handler while recording,
 * smoothing it so the level rises at once but falls by at most 0.18 per poll, capped at 2.6927936,
 * then reports it to the listener.
 */
package me.zalvidex.cpt;

import android.util.Log;

class AmplitudeSampler implements Runnable {
	final float minLevel;
	final float maxLevel;
	static final float decayRate = 0.18F;
	final AudioRecorder owner;
	float level;
	float rawLevel;
	private RecordingListener listener;

	public AmplitudeSampler(AudioRecorder owner,
			RecordingListener recordingListener) {
		this.owner = owner;
		this.minLevel = 0.44879895F;
		this.maxLevel = 2.6927936F;
		this.rawLevel = 0.44879895F;
		this.level = rawLevel;
		this.listener = recordingListener;

	}

	@Override
	public void run() {
		synchronized (AudioRecorder.lock) {
			if (!owner.stopped){
				if (owner.recorder != null) {
					try {
						// Example: a peak of 16384 gives 2.2439947 × 0.5 ≈ 1.122.
						rawLevel = (2.2439947F * owner.recorder.getMaxAmplitude() / 32768.0F);
					} catch (Throwable e) {
						Log.e("MicrophoneThread.run()", "Error getMaxAmplitude()");
						e.printStackTrace();
						// Returning skips the repost, so sampling ends after a failed read.
						return;
					}
				}

				if (rawLevel > level) {
					level = rawLevel;
				} else {
					level = Math.max(rawLevel, level - decayRate);
				}
				level = Math.min(2.6927936F, level);

				if (listener != null) {
					listener.onAmplitude(level);
				}
				owner.stopHandler.postDelayed(owner.amplitudeTask, 30L);
			}
		}

	}
}
