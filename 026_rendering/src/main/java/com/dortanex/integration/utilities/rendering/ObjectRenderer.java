/*
 * Turns an arbitrary input object into output of type O, guided by a RenderingIntent.
 */
package com.dortanex.integration.utilities.rendering;

public interface ObjectRenderer<O> {
    public O render(Object input, RenderingIntent intent);
}
