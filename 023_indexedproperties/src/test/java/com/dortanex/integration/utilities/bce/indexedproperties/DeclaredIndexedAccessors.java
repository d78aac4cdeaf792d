package com.dortanex.integration.utilities.bce.indexedproperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A bean that already declares the indexed accessors of its list property.
 */
public class DeclaredIndexedAccessors {

	public List<String> getNames() {
		return new ArrayList<String>();
	}

	/**
	 * Answers a fixed value so a test can tell this method from one the transformer would add.
	 */
	public String getNames_indexed(int index) {
		return "declared";
	}

	public void setNames_indexed(int index, String name) {
	}
}
