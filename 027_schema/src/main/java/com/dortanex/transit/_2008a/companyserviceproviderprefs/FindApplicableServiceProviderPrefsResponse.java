/*
 * Holds the preferences a query found, in a list created on first read, so callers can add entries
 * without a setter and never get null.
 */
package com.dortanex.transit._2008a.companyserviceproviderprefs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class FindApplicableServiceProviderPrefsResponse {

	private List<ClientServiceProviderPreference> preference;

	public List<ClientServiceProviderPreference> getPreference() {
		if (preference == null) {
			preference = new ArrayList<ClientServiceProviderPreference>();
		}
		return preference;
	}

}
