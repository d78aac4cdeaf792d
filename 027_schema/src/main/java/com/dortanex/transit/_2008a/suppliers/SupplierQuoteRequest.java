/*
 * Bundles a quote request with the client's service-provider preferences for sending to a
 * supplier, and JAXB reads and writes both fields directly.
 */
package com.dortanex.transit._2008a.suppliers;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.availability.QuoteRequest;
import com.dortanex.transit._2008a.companyserviceproviderprefs.ClientServiceProviderPreference;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class SupplierQuoteRequest {

	private QuoteRequest quoteRequest;
	private List<ClientServiceProviderPreference> serviceProviderPref;

	public QuoteRequest getQuoteRequest() {
		return quoteRequest;
	}

	public void setQuoteRequest(QuoteRequest quoteRequest) {
		this.quoteRequest = quoteRequest;
	}

	/**
	 * Never returns null, because an absent list is replaced by an empty one on first call.
	 * Preferences are added through the returned list, since there is no setter.
	 */
	public List<ClientServiceProviderPreference> getServiceProviderPref() {
		if (serviceProviderPref == null) {
			serviceProviderPref = new ArrayList<ClientServiceProviderPreference>();
		}
		return serviceProviderPref;
	}

}
