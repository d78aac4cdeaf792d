/*
 * Signals that no renderer exists for the requested output format, and keeps the rejected format
 * string for callers to inspect.
 */
package com.dortanex.integration.utilities.rendering;

public class UnsupportedOutputFormatException extends Exception {

    private String outputFormat;

    public String getOutputFormat() {
        return outputFormat;
    }

    public UnsupportedOutputFormatException(String outputFormat) {
        // The format is concatenated as is, so a null format would appear as "null" in the
        // message.
        super("No renderer found for output format: " + outputFormat);
        this.outputFormat = outputFormat;
    }
}
