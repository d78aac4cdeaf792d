package com.dortanex.transIT.tools.rendering;

/**
 * Hands out renderers producing output type O. Only String output is supported, served by
 * TextObjectRenderer.
 */
public abstract class ObjectRendererFactory<O> {

	/**
	 * Returns the factory for outputType (String.class gives the text renderer's factory).
	 *
	 * @throws UnsupportedOutputFormatException for any other output type
	 */
	@SuppressWarnings("unchecked")
	public static <O> ObjectRendererFactory<O> getInstance(Class<O> outputType) throws UnsupportedOutputFormatException {
		if (outputType != String.class) {
			throw new UnsupportedOutputFormatException("No renderer found for output type: " + outputType);
		}
		// The cast holds only because outputType was just checked to be String.class. Each call
		// builds a new factory, and each getObjectRenderer call builds a new renderer.
		return (ObjectRendererFactory<O>) new ObjectRendererFactory<String>() {
			@Override
			public ObjectRenderer<String> getObjectRenderer() {
				return new TextObjectRenderer();
			}
		};
	}

	public abstract ObjectRenderer<O> getObjectRenderer();
}
