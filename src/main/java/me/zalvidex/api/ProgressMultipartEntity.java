package me.zalvidex.api;

import java.io.OutputStream;

import a.a.b.a.a.e;
import a.a.b.a.a.h;

public class ProgressMultipartEntity extends h {
	ProgressListener listener;
	private OutputStream outputStream;
	private CountingOutputStream countingStream;

	public ProgressMultipartEntity(final ProgressListener listener) {
		super(e.BROWSER_COMPATIBLE);
		this.listener = listener;
	}

	@Override
	public void writeTo(final OutputStream out) {
		// A new target stream gets a new counter starting at zero, while the same stream keeps
		// counting.
		if (this.outputStream == null || this.outputStream != out) {
			this.outputStream = out;
			this.countingStream = new CountingOutputStream(this, out);
		}
		super.writeTo(this.countingStream);
	}

}
