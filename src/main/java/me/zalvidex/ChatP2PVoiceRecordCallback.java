/*
 * Handles recorder events. Amplitude readings are posted to the handler as
 * ChatP2PVoiceLevelRunnable. When recording finishes, a toast formatted with 30 is shown, the
 * recorder reference is dropped and 30 is passed to sendRecording.
 */
package me.zalvidex;

import android.widget.Toast;

import java.text.MessageFormat;

import me.zalvidex.cpt.RecordingListener;

class ChatP2PVoiceRecordCallback implements RecordingListener {

	final ChatP2PActivity activity;
	
	ChatP2PVoiceRecordCallback(ChatP2PActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFinished() {
		String toast = MessageFormat.format(activity.getResources().getString(R.string.chat_voice_maxduration), 30);
		Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
		if (activity.recorder != null) {
			activity.recorder = null;
		}
		activity.sendRecording(30);
	}

	@Override
	public void onAmplitude(float amplitude) {
		activity.handler.post(new ChatP2PVoiceLevelRunnable(ChatP2PVoiceRecordCallback.this, amplitude));
	}
}
