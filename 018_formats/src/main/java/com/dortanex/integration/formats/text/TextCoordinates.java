/*
 * Subtype of Coordinates that adds no members of its own.
 */
package com.dortanex.integration.formats.text;

public interface TextCoordinates extends Coordinates {
		
}
