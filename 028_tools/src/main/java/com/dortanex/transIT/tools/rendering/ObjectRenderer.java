package com.dortanex.transIT.tools.rendering;

/**
 * Renders any input object into output type O, in as much detail as the intent asks for.
 */
public interface ObjectRenderer<O> {

	/**
	 * For TextObjectRenderer, a null input gives "null" and a null intent means Detail.
	 */
	O render(Object input, RenderingIntent intent);
}
