/*
 * Runs on the handler's thread to show the recording level as one of the activity's volume
 * drawables.
 */
package me.zalvidex;

class ChatP2PVoiceLevelRunnable implements Runnable {

	final ChatP2PVoiceRecordCallback callback;
	private final float level;

	ChatP2PVoiceLevelRunnable(ChatP2PVoiceRecordCallback callback, float level) {
		this.callback = callback;
		this.level = level;
	}

	@Override
	public void run() {
		// Example with 7 icons: level 0.5 rounds 3.5 up to 4; an index outside the drawable array
		// leaves the image unchanged.
		int index = Math.round( ChatP2PActivity.volumeIcons.length * level);
		if (index >= 0 && index < callback.activity.volumeDrawables.length)
			callback.activity.volumeImage
					.setImageDrawable(callback.activity.volumeDrawables[index]);
	}
	
}
