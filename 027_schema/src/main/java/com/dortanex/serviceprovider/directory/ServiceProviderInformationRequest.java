/*
 * Asks for several providers at once by URI. The list is created lazily, and this bean does not
 * remove duplicate URIs.
 */
package com.dortanex.serviceprovider.directory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceProviderInformationRequest {

	private List<String> uri;

	public List<String> getUri() {
		if (uri == null) {
			uri = new ArrayList<String>();
		}
		return uri;
	}

}
