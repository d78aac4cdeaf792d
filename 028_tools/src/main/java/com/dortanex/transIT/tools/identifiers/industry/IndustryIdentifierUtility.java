package com.dortanex.transIT.tools.identifiers.industry;

import java.util.List;

import com.dortanex.transit._2008a.IndustryIdentifier;

/**
 * Finds an organisation's identifier in one identification scheme (e.g. its IATA code) among those it has.
 */
public class IndustryIdentifierUtility {

	/** The identifier in the scheme, or null if there is none. */
	public static String getIndustryIdentifier(String scheme, List<IndustryIdentifier> identifiers) {
		// The first matching entry wins and null entries are skipped. A null list fails.
		for (IndustryIdentifier identifier : identifiers) {
			if (identifier != null && scheme.equals(identifier.getScheme())) {
				return identifier.getIdentifier();
			}
		}
		return null;
	}
}
