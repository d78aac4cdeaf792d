/*
 * Response body for retrieveQuotes, holding the matched quotes and a separate list of services.
 * Both lists are created lazily and have no setters, so producers fill them in place.
 */
package com.dortanex.transit._2008a.persistence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.Quote;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class RetreiveQuotesResponse implements Serializable {

	/**
	 * Fixed version id for Java serialization, so changing the fields can break deserialization of
	 * instances written earlier.
	 */
	private static final long serialVersionUID = 1L;

	private List<Quote> quote;
	private List<Service> service;

	/**
	 * Returns the live backing list, so additions through it become part of this response.
	 */
	public List<Quote> getQuote() {
		if (quote == null) {
			quote = new ArrayList<Quote>();
		}
		return quote;
	}

	public List<Service> getService() {
		if (service == null) {
			service = new ArrayList<Service>();
		}
		return service;
	}

}
