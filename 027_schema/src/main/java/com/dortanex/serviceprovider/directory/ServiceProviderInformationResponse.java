/*
 * Returns the details for the requested URIs as a list. Nothing in this bean ties each entry to
 * the URI that asked for it; any such link rests on the entries' own fields.
 */
package com.dortanex.serviceprovider.directory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceProviderInformationResponse {

	private List<ServiceProviderInfo> serviceProviderInfo;

	public List<ServiceProviderInfo> getServiceProviderInfo() {
		if (serviceProviderInfo == null) {
			serviceProviderInfo = new ArrayList<ServiceProviderInfo>();
		}
		return serviceProviderInfo;
	}

}
