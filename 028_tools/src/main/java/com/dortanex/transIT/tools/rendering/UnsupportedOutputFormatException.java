package com.dortanex.transIT.tools.rendering;

/**
 * Thrown by ObjectRendererFactory.getInstance when no renderer produces the output type asked for.
 */
public class UnsupportedOutputFormatException extends Exception {

	/**
	 * Checked, so every caller of getInstance has to deal with an unsupported output type.
	 */
	public UnsupportedOutputFormatException() {
		super();
	}

	public UnsupportedOutputFormatException(String message) {
		super(message);
	}
}
