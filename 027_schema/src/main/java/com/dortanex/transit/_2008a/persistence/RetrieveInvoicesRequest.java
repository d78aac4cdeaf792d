/*
 * Request body for retrieveInvoices, listing invoice identifiers. The list is lazily created and
 * has no setter, so callers add to it in place.
 */
package com.dortanex.transit._2008a.persistence;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class RetrieveInvoicesRequest {

	private List<String> invoice;

	public List<String> getInvoice() {
		if (invoice == null) {
			invoice = new ArrayList<String>();
		}
		return invoice;
	}

}
