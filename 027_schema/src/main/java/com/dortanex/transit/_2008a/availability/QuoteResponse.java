package com.dortanex.transit._2008a.availability;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class QuoteResponse {

	private String uri;
	private List<Quote> quote;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public List<Quote> getQuote() {
		if (quote == null) {
			quote = new ArrayList<Quote>();
		}
		return quote;
	}

}
