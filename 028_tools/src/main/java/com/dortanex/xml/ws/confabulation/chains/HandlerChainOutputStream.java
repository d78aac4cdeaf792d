package com.dortanex.xml.ws.confabulation.chains;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.handler.LogicalHandler;

/**
 * Collects the XML message written to it and, on close, runs the handler chain over it as an
 * outbound message and writes the result, in UTF-8, to the underlying stream, which it then closes.
 */
public class HandlerChainOutputStream extends java.io.FilterOutputStream {

	@SuppressWarnings("rawtypes")
	private final List<LogicalHandler> handlers;

	private final ByteArrayOutputStream message = new ByteArrayOutputStream();

	private boolean closed;

	@SuppressWarnings("rawtypes")
	public HandlerChainOutputStream(OutputStream out, List<? extends LogicalHandler> handlers) {
		super(out);
		this.handlers = new ArrayList<LogicalHandler>(handlers);
	}

	@Override
	public void write(int b) throws IOException {
		ensureOpen();
		// The whole message is held in memory until close.
		message.write(b);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		ensureOpen();
		message.write(b, off, len);
	}

	/**
	 * Does nothing: the message can only go on once it is complete, on close.
	 */
	@Override
	public void flush() throws IOException {
	}

	@Override
	public void close() throws IOException {
		if (closed) {
			return;
		}
		// Set before processing, so a failing chain is not run again on a second close, and later
		// writes throw.
		closed = true;
		try {
			// An empty message fails to parse and surfaces as an IOException.
			out.write(XmlMessageContext.process(message.toByteArray(), handlers, true));
			out.flush();
		} finally {
			// The underlying stream is closed even when the chain fails.
			out.close();
		}
	}

	private void ensureOpen() throws IOException {
		if (closed) {
			throw new IOException("Stream closed");
		}
	}
}
