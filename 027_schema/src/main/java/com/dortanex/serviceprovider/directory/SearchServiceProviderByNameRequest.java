/*
 * Carries the name to search for; any matching rules, such as case or partial matches, belong to
 * the service and not to this bean.
 */
package com.dortanex.serviceprovider.directory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchServiceProviderByNameRequest {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
