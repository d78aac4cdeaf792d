/*
 * Wraps the quote response a supplier sends back, and the single field stays null until it is set
 * or unmarshalled.
 */
package com.dortanex.transit._2008a.suppliers;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.availability.QuoteResponse;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class SupplierQuoteResponse {

	private QuoteResponse quoteResponse;

	public QuoteResponse getQuoteResponse() {
		return quoteResponse;
	}

	public void setQuoteResponse(QuoteResponse quoteResponse) {
		this.quoteResponse = quoteResponse;
	}

}
