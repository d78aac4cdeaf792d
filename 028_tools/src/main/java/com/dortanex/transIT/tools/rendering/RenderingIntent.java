package com.dortanex.transIT.tools.rendering;

/**
 * How much of an object ObjectRenderer.render shows: Summary gives its own simple values on one
 * line, Detail gives everything reachable from it.
 */
public enum RenderingIntent {
	Summary,
	/**
	 * TextObjectRenderer also uses this for a null intent.
	 */
	Detail
}
