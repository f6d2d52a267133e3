/*
 * Receives smoothed recording levels and notice that the time limit ended recording.
 */
package me.zalvidex.cpt;

public interface RecordingListener {

	public void onAmplitude(float amplitude);
	public void onFinished();

}
