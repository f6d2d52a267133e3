/*
 * Multipart entity in browser-compatible mode that routes its output through a
 * CountingOutputStream so listener hears of each write.
 */
package me.zalvidex.api;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class ProgressMultipartEntity extends MultipartEntity {
	ProgressListener listener;
	private OutputStream outputStream;
	private CountingOutputStream countingStream;

	public ProgressMultipartEntity(final ProgressListener listener) {
		super(HttpMultipartMode.BROWSER_COMPATIBLE);
		this.listener = listener;
	}

	@Override
	public void writeTo(final OutputStream out) throws IOException {
		// The counting wrapper is kept while the same stream is passed again, so its running count
		// carries on; a different stream gets a fresh wrapper counting from zero.
		if (this.outputStream == null || this.outputStream != out) {
			this.outputStream = out;
			this.countingStream = new CountingOutputStream(this, out);
		}
		super.writeTo(this.countingStream);
	}

}
