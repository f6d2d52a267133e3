/*
 * Wraps the upload output stream and tells the owning entity's listener the running byte count
 * after each write.
 */
package me.zalvidex.api;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class CountingOutputStream extends FilterOutputStream {

	private OutputStream stream;
	/**
	 * Accumulates across all writes through this instance; it is never reset.
	 */
	private int written = 0;
	final ProgressMultipartEntity owner;

	public CountingOutputStream(ProgressMultipartEntity owner, final OutputStream out) {
		super(out);
		this.owner = owner;
		stream = out;
	}

	private void reportProgress(int count) {
		written += count;
		// total is the entity's content length narrowed to int, passed on every call.
		owner.listener.onProgress((int) owner.getContentLength(), written);
	}

	@Override
	public void write(int oneByte) throws IOException {
		super.write(oneByte);
		reportProgress(1);
	}

	@Override
	public void write(byte[] buffer, int offset, int length) throws IOException {
		// Writing straight to the wrapped stream skips FilterOutputStream's array write, which
		// would call write(int) per byte and count each byte twice.
		stream.write(buffer, offset, length);
		// The reported count is capped at the bytes from offset to the end of buffer.
		if (offset + length > buffer.length) {
			reportProgress(buffer.length - offset);
		} else {
			reportProgress(length);
		}

	}
}
