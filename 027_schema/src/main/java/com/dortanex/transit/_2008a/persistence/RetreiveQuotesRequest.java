/*
 * Request body for retrieveQuotes, listing the quote identifiers to fetch. It has no setter, so
 * callers add identifiers to the list that getId returns.
 */
package com.dortanex.transit._2008a.persistence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class RetreiveQuotesRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> id;

	/**
	 * Creates the list on first call, so it never returns null and an empty request yields an
	 * empty, still-mutable list.
	 */
	public List<String> getId() {
		if (id == null) {
			id = new ArrayList<String>();
		}
		return id;
	}

}
