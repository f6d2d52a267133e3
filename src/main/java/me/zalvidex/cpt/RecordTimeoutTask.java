/*
 * Counts recording seconds once per second on the owner's handler; when the count reaches the
 * requested duration it stops recording and tells the listener.
 */
package me.zalvidex.cpt;

class RecordTimeoutTask implements Runnable {
	final AudioRecorder owner;
	private int durationSeconds;
	private RecordingListener listener;

	public RecordTimeoutTask(AudioRecorder owner, int time,
			RecordingListener listener) {
		this.owner = owner;
		this.durationSeconds = time;
		this.listener = listener;
	}

	@Override
	public void run() {
		synchronized (AudioRecorder.lock) {
			if (!owner.stopped)
				if (owner.elapsed >= durationSeconds) {
					owner.stopRecording();
					listener.onFinished();
				} else {
					owner.elapsed++;
					owner.stopHandler.postDelayed(owner.timeoutTask, 1000L);
				}
		}
	}
}
