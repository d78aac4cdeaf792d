/*
 * JAXB request bean asking for supplier codes by location, narrowed by service provider and
 * supplier URIs. Field access means the three private fields, not the accessors, define the XML
 * content; all start null and no setter checks its value.
 */
package com.dortanex.vehicle.hire.depots;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class GetSupplierCodesForLocationRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Renaming any of these fields renames its XML element, since binding reads the fields
	 * directly.
	 */
	private String locationUri;
	private String serviceProviderUri;
	private String supplierUri;

	public String getLocationUri() {
		return locationUri;
	}

	public void setLocationUri(String locationUri) {
		this.locationUri = locationUri;
	}

	public String getServiceProviderUri() {
		return serviceProviderUri;
	}

	public void setServiceProviderUri(String serviceProviderUri) {
		this.serviceProviderUri = serviceProviderUri;
	}

	public String getSupplierUri() {
		return supplierUri;
	}

	public void setSupplierUri(String supplierUri) {
		this.supplierUri = supplierUri;
	}

}
