/*
 * Defers all work to the first read, skip or available call. process drains the source into
 * memory, runs it through XmlMessageContext as an inbound message, and swaps the inherited in
 * field for a byte stream over the result, which every later call reads from. The processed flag
 * keeps this to one pass, and close also sets that flag, so a closed stream is never processed.
 */
package com.dortanex.xml.ws.confabulation.chains;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.handler.LogicalHandler;

/**
 * Reads the whole XML message of the underlying stream when first read, runs the handler chain
 * over it as an inbound message (handlers in reverse order) and gives the result, in UTF-8.
 */
public class HandlerChainInputStream extends java.io.FilterInputStream {

	@SuppressWarnings("rawtypes")
	private final List<LogicalHandler> handlers;

	/**
	 * Kept apart from in, which process and close replace.
	 */
	private final InputStream source;

	private boolean processed;

	@SuppressWarnings("rawtypes")
	public HandlerChainInputStream(InputStream in, List<? extends LogicalHandler> handlers) {
		super(in);
		this.source = in;
		this.handlers = new ArrayList<LogicalHandler>(handlers);
	}

	@Override
	public int read() throws IOException {
		process();
		return super.read();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		process();
		return super.read(b, off, len);
	}

	@Override
	public long skip(long n) throws IOException {
		process();
		return super.skip(n);
	}

	@Override
	public int available() throws IOException {
		// Even available drains and processes the whole source, so it can block until the message
		// is complete.
		process();
		return super.available();
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	@Override
	public void close() throws IOException {
		try {
			source.close();
		} finally {
			in = new ByteArrayInputStream(new byte[0]);
			// With in replaced by an empty stream and processed set, later reads report end of
			// stream rather than processing the closed source.
			processed = true;
		}
	}

	private void process() throws IOException {
		if (processed) {
			return;
		}
		ByteArrayOutputStream message = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// Reads to end of stream, so the whole message is in memory before any handler sees it.
		for (int read; (read = source.read(buffer)) != -1;) {
			message.write(buffer, 0, read);
		}
		in = new ByteArrayInputStream(XmlMessageContext.process(message.toByteArray(), handlers, false));
		processed = true;
	}
}
