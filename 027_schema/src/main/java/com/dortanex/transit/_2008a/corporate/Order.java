/*
 * Company order with an id, an order number, the owning company and a list of metadata statements.
 * The id and the order number are separate strings, and nothing here links or checks them.
 */
package com.dortanex.transit._2008a.corporate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2012a.metadata.EmbeddedAtomicStatement;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String orderNumber;
	private String company;
	private List<EmbeddedAtomicStatement> meta;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * The list is created on first read, so callers never get null; metadata is attached by adding
	 * to the returned live list.
	 */
	public List<EmbeddedAtomicStatement> getMeta() {
		if (meta == null) {
			meta = new ArrayList<EmbeddedAtomicStatement>();
		}
		return meta;
	}

}
