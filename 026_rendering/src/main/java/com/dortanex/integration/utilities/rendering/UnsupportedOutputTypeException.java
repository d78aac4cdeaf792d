/*
 * Signals that no renderer produces the requested output class, and keeps that class for callers.
 */
package com.dortanex.integration.utilities.rendering;

public class UnsupportedOutputTypeException extends Exception {

    private Class outputType;

    public Class getOutputType() {
        return outputType;
    }

    public UnsupportedOutputTypeException(Class outputType) {
        // Calling getName() requires a non-null class; a null argument throws NullPointerException
        // here.
        super("No renderer found for output type: " + outputType.getName());
        this.outputType = outputType;
    }
}
