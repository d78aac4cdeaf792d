package com.dortanex.integration.utilities.rendering;

import com.dortanex.transIT.tools.rendering.TextObjectRenderer;

public abstract class ObjectRendererFactory {

    /**
     * Throws UnsupportedOutputTypeException when no renderer yields outputType, and
     * UnsupportedOutputFormatException when none handles outputFormat.
     */
    public abstract <O> ObjectRenderer<O> getRenderer(Class<O> outputType, String outputFormat)
            throws UnsupportedOutputTypeException, UnsupportedOutputFormatException;

    /**
     * Serves String output in the "text" format (any case, or a null format) through 028's
     * TextObjectRenderer, always in its Detail form; the intent's locale is not used.
     */
    public static ObjectRendererFactory getInstance() {
        return new ObjectRendererFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <O> ObjectRenderer<O> getRenderer(Class<O> outputType, String outputFormat)
                    throws UnsupportedOutputTypeException, UnsupportedOutputFormatException {
                if (outputType != String.class) {
                    throw new UnsupportedOutputTypeException(outputType);
                }
                if (outputFormat != null && !outputFormat.equalsIgnoreCase("text")) {
                    throw new UnsupportedOutputFormatException(outputFormat);
                }
                return (ObjectRenderer<O>) (ObjectRenderer<String>) (input, intent) -> new TextObjectRenderer()
                        .render(input, com.dortanex.transIT.tools.rendering.RenderingIntent.Detail);
            }
        };
    }
}
