/*
 * Abstract JAXB base for purchase control outcomes that carries a uri. @XmlSeeAlso adds
 * PurchaseControlConfirmation and PurchaseControlException to the JAXB context, so an xsi:type
 * attribute can pick the concrete class on unmarshal.
 */
package com.dortanex.transit._2008a.purchase.control;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({PurchaseControlConfirmation.class, PurchaseControlException.class})
public abstract class PurchaseControlResult {

	private String uri;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

}
