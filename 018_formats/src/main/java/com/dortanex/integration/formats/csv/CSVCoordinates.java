/*
 * Gives CSV positions their own type; adds nothing to Coordinates.
 */
package com.dortanex.integration.formats.csv;

import com.dortanex.integration.formats.text.Coordinates;

public interface CSVCoordinates extends Coordinates {	
	
}
