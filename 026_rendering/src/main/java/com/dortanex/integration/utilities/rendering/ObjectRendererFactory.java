package com.dortanex.integration.utilities.rendering;

public abstract class ObjectRendererFactory {

    /**
     * Throws UnsupportedOutputTypeException when no renderer yields outputType, and
     * UnsupportedOutputFormatException when none handles outputFormat.
     */
    public abstract <O> ObjectRenderer<O> getRenderer(Class<O> outputType, String outputFormat)
            throws UnsupportedOutputTypeException, UnsupportedOutputFormatException;

    public static ObjectRendererFactory getInstance() {
        return null;
    }
}
