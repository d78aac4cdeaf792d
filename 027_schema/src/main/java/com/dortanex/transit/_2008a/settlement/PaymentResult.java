/*
 * Abstract JAXB base for settlement outcomes, keyed by uri and invoice. @XmlSeeAlso adds Receipt
 * and PaymentException to the context, so an xsi:type attribute selects the concrete type when
 * lists of results are unmarshalled.
 */
package com.dortanex.transit._2008a.settlement;

import java.io.Serializable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({Receipt.class, PaymentException.class})
public abstract class PaymentResult implements Serializable {

	private String uri;
	private String invoice;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getInvoice() {
		return invoice;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

}
