/*
 * Lets a facet renderer render nested input to O, signalling loops with InfiniteRecursionDetected.
 */
package com.dortanex.integration.utilities.rendering.spi;

public interface RenderingEnvironment<O> {
    public O render(Object input, FacetRenderingIntent intent) throws InfiniteRecursionDetected;
}
