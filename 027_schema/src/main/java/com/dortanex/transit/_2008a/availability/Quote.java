package com.dortanex.transit._2008a.availability;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import com.dortanex.transit._2008a.payment.CostComponent;

/**
 * A supplier's price for some of the services offered; it refers to them by their XML id (see
 * {@link ObjectFactory#createQuoteService(Object)}). Its own id is the XML id by which benchmarks refer to it.
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Quote implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Follows the same xs:ID rule as Service.id: unique in the document and not starting with a
	 * digit.
	 */
	@XmlID
	private String id;
	private String uri;
	/**
	 * Build entries with ObjectFactory.createQuoteService so they carry the service element name.
	 * Each is written as the referenced service's id. For it to resolve when read back, that
	 * service must appear in the same document.
	 */
	@XmlElementRef(name = "service", namespace = "http://dortanex.com/transIT/2008A/availability", type = JAXBElement.class)
	private List<JAXBElement<Object>> service;
	private List<String> bookVia;
	private List<CostComponent> costComponent;
	private RateSource rateSource;
	/**
	 * An expiry without a timezone can compare as INDETERMINATE against one with a timezone when
	 * they lie within 14 hours of each other.
	 */
	private XMLGregorianCalendar expiry;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public List<JAXBElement<Object>> getService() {
		if (service == null) {
			service = new ArrayList<JAXBElement<Object>>();
		}
		return service;
	}

	/** The suppliers through which the quote can be booked. */
	public List<String> getBookVia() {
		if (bookVia == null) {
			bookVia = new ArrayList<String>();
		}
		return bookVia;
	}

	public List<CostComponent> getCostComponent() {
		if (costComponent == null) {
			costComponent = new ArrayList<CostComponent>();
		}
		return costComponent;
	}

	public RateSource getRateSource() {
		return rateSource;
	}

	public void setRateSource(RateSource rateSource) {
		this.rateSource = rateSource;
	}

	/** Until when the quote can be booked. */
	public XMLGregorianCalendar getExpiry() {
		return expiry;
	}

	public void setExpiry(XMLGregorianCalendar expiry) {
		this.expiry = expiry;
	}

}
