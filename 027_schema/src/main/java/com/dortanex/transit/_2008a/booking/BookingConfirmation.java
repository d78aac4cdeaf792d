/*
 * Describes a successful booking. Besides the uri, booked quote strings and arranger it inherits,
 * it holds the supplier's reference, an Invoice, the booked Services, cancelVia strings and
 * metadata statements. The list getters create their list on first call and return it live, since
 * there are no list setters.
 */
package com.dortanex.transit._2008a.booking;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2012a.metadata.EmbeddedAtomicStatement;

/**
 * Shares the abstract BookingResult base with BookingException, so the confirmation list of
 * BookingResponse can hold either one.
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class BookingConfirmation extends BookingResult {

	private String supplierReference;
	private Invoice invoice;
	private List<Service> service;
	private List<String> cancelVia;
	private List<EmbeddedAtomicStatement> meta;

	public String getSupplierReference() {
		return supplierReference;
	}

	public void setSupplierReference(String supplierReference) {
		this.supplierReference = supplierReference;
	}

	public Invoice getInvoice() {
		return invoice;
	}

	public void setInvoice(Invoice invoice) {
		this.invoice = invoice;
	}

	public List<Service> getService() {
		if (service == null) {
			service = new ArrayList<Service>();
		}
		return service;
	}

	public List<String> getCancelVia() {
		if (cancelVia == null) {
			cancelVia = new ArrayList<String>();
		}
		return cancelVia;
	}

	public List<EmbeddedAtomicStatement> getMeta() {
		if (meta == null) {
			meta = new ArrayList<EmbeddedAtomicStatement>();
		}
		return meta;
	}

}
