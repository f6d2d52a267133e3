/*
 * Receives upload progress: total is the body length and current the bytes written so far.
 */
package me.zalvidex.api;

public interface ProgressListener {

	void onProgress(int total, int current);
}
