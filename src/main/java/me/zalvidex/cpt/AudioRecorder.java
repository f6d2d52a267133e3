/*
 * Records microphone audio to a 3GPP AMR-NB file and plays files back, coordinating both through
 * Android handlers. startRecording posts a RecordTimeoutTask and an AmplitudeSampler to
 * stopHandler; they read elapsed, stopped and recorder under lock and repost themselves until a
 * what-2 message from stopRecording sets stopped. play queues a what-1 message to prepareHandler
 * for preparation, and the player listeners start playback and forward completion.
 */
package me.zalvidex.cpt;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
	/**
	 * Both polling tasks hold this monitor for each tick, so their ticks never overlap.
	 */
	final static Object lock = new Object();
	long elapsed = 0;
	/**
	 * Set only by RecordStopHandler; startRecording clears it, and the polling tasks stop
	 * reposting once it is true.
	 */
	boolean stopped = false;
	RecordTimeoutTask timeoutTask;
	AmplitudeSampler amplitudeTask;
	MediaPlayer.OnCompletionListener playCallback;
	Handler stopHandler = new RecordStopHandler(this);
	MediaRecorder recorder;
	MediaPlayer player;

	private static AudioRecorder instance;
	
	private AudioRecorder() {
	}

	public static AudioRecorder getInstance() {
		if (instance == null) {
			instance = new AudioRecorder();
		}
		return instance;
	}

	public static AudioRecorder newInstance() {
		return new AudioRecorder();
	}

	public void setVolume(Context context, float v) {
		if (player == null)
			return;
		player.setVolume(v, v);
	}

	public void play(MediaPlayer.OnCompletionListener cb, String path) {
		// Stored before the null check, so a null path still replaces the previous completion
		// callback.
		playCallback = cb;
		if (path == null) {
			return;
		}

		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}

		player = new MediaPlayer();
		try {
			player.setDataSource(path);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = 1;
		prepareHandler.sendMessage(msg);

		player.setOnPreparedListener(new PlayerPreparedListener(this));
		player.setOnCompletionListener(new PlayerCompletionListener(this));
	}

	private Handler prepareHandler = new PlayerPrepareHandler(this);

	public void startRecording(File file, int time,
			RecordingListener recordingListener) {
		if (file.exists()) {
			file.delete();
		}

		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(file.getAbsolutePath());
		// The limit is five seconds past the requested time, e.g. 60 gives 65000 ms, so
		// RecordTimeoutTask normally stops first.
		recorder.setMaxDuration((time + 5) * 1000);

		try {
			recorder.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			// An unprepared recorder cannot start: nothing is recorded, and stopRecording gives 0.
			recorder.release();
			recorder = null;
			return;
		}
		recorder.start();
		timeoutTask = new RecordTimeoutTask(this, time,
				recordingListener);

		stopped = false;
		elapsed = 0;
		stopHandler.post(timeoutTask);
		amplitudeTask = new AmplitudeSampler(this, recordingListener);

		stopHandler.post(amplitudeTask);
	}

	public int stopRecording() {
		int time = 0;
		if (!stopped)
			try {
				// RecordStopHandler sets stopped when it processes this message, so the flag
				// changes later, not within this call.
				Message msg = new Message();
				msg.what = 2;
				stopHandler.sendMessage(msg);
				if (this.recorder == null) {
					return time;
				}

				this.recorder.stop();
				this.recorder.reset();
				this.recorder.release();
				this.recorder = null;

				// Seconds counted by RecordTimeoutTask, e.g. 12 after twelve one-second ticks;
				// every failure path returns 0.
				time = (int) elapsed;
			} catch (Throwable e) {
				Log.e("SoundRecorder.stopRecord()", "Error stop record");
				e.printStackTrace();
				// A failed stop still frees the recorder.
				this.recorder.release();
				this.recorder = null;
			}
		return time;
	}

	public void stopPlaying() {
		if (player == null || !player.isPlaying())
			return;
		player.stop();
		player.release();
		player = null;
	}

}
