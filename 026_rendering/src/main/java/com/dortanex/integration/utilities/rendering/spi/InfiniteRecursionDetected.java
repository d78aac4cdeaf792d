/*
 * Checked exception reporting that rendering an input looped back on itself; it holds that input
 * and the output produced earlier for it.
 */
package com.dortanex.integration.utilities.rendering.spi;

public class InfiniteRecursionDetected extends Exception {

    private Object input;
    private Object output;

    public Object getInput() {
        return input;
    }

    private void setInput(Object input) {
        this.input = input;
    }

    public Object getOutput() {
        return output;
    }

    private void setOutput(Object output) {
        this.output = output;
    }

    /**
     * The setters are private, so both values are fixed here, and with no message passed,
     * getMessage() returns null.
     */
    public InfiniteRecursionDetected(Object input, Object previousOutput) {
        setInput(input);
        setOutput(previousOutput);
    }
}
