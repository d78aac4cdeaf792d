/*
 * Reply to findCredentialIdForInvoice, holding one credential id string; an unknown invoice is
 * reported through the InvoiceDoesNotExist fault instead.
 */
package com.dortanex.transit._2008a.booking.store;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class FindCredentialIdForInvoiceResponse {

	private String credentialId;

	public String getCredentialId() {
		return credentialId;
	}

	public void setCredentialId(String credentialId) {
		this.credentialId = credentialId;
	}

}
