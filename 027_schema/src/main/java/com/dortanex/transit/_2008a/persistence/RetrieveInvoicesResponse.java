/*
 * Response body for retrieveInvoices, holding the Invoice objects found. The list is lazily
 * created, so it is never null, and has no setter.
 */
package com.dortanex.transit._2008a.persistence;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.booking.Invoice;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class RetrieveInvoicesResponse {

	private List<Invoice> invoice;

	public List<Invoice> getInvoice() {
		if (invoice == null) {
			invoice = new ArrayList<Invoice>();
		}
		return invoice;
	}

}
