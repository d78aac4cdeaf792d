package com.dortanex.integration.utilities.rendering.spi;

/**
 * Set the environment before render so that nested values can be delegated back to it.
 */
public interface FacetRenderer<I, O> {

    public void setRenderingEnvironment(RenderingEnvironment<O> environment);

    public O render(I input, FacetRenderingIntent intent);

}
