/*
 * Carries the result of a quote: groups of offered services for each requested service, every
 * Quote, two lists that point back into those quotes, and any supplier errors. The list properties
 * have no setters. Each getter creates its list on first call and returns that same live list, so
 * a caller builds the response by adding to the lists it gets back.
 */
package com.dortanex.transit._2008a.availability;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import com.dortanex.transit._2008a.suppliers.SupplierException;

/**
 * The services offered for each requested service, the quotes for them, and the cheapest and benchmark quotes
 * (by reference to the quotes' XML ids).
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class QuoteResponse {

	private String uri;
	private XMLGregorianCalendar timestamp;
	private List<ServiceAvailabilityGroup> availability;
	private List<Quote> quote;
	/**
	 * Entries are written as the XML ids of Quote objects, not as copies, so each quote referenced
	 * here must also be written elsewhere in the same document, normally in quote, or the
	 * reference cannot be resolved when the XML is read back.
	 */
	@XmlIDREF
	private List<Quote> cheapest;
	@XmlIDREF
	private List<Quote> benchmark;
	private List<SupplierException> supplierException;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public XMLGregorianCalendar getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(XMLGregorianCalendar timestamp) {
		this.timestamp = timestamp;
	}

	public List<ServiceAvailabilityGroup> getAvailability() {
		if (availability == null) {
			availability = new ArrayList<ServiceAvailabilityGroup>();
		}
		return availability;
	}

	public List<Quote> getQuote() {
		if (quote == null) {
			quote = new ArrayList<Quote>();
		}
		return quote;
	}

	public List<Quote> getCheapest() {
		if (cheapest == null) {
			cheapest = new ArrayList<Quote>();
		}
		return cheapest;
	}

	public List<Quote> getBenchmark() {
		if (benchmark == null) {
			benchmark = new ArrayList<Quote>();
		}
		return benchmark;
	}

	public List<SupplierException> getSupplierException() {
		if (supplierException == null) {
			supplierException = new ArrayList<SupplierException>();
		}
		return supplierException;
	}

}
