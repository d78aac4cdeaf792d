/*
 * Serializable invoice carried by a booking confirmation. It holds a uri, a source string, a
 * FixedCost total, the client Order, a settlement status, a settle-by time and settleVia strings.
 * The scalar fields have getters and setters; settleVia has none and is filled through its
 * getter's live list.
 */
package com.dortanex.transit._2008a.booking;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import com.dortanex.transit._2008a.corporate.Order;
import com.dortanex.transit._2008a.payment.FixedCost;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Invoice implements Serializable {

	/**
	 * Fixed at 1 so that older serialized invoices stay readable while the field layout stays the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	private String uri;
	private String source;
	private FixedCost total;
	private Order clientOrder;
	/**
	 * With no XmlEnumValue on its constants, the XML value is the constant name, SETTLED or
	 * UNSETTLED, and null leaves the element out.
	 */
	private SettlementStatus settlementStatus;
	/**
	 * XMLGregorianCalendar keeps the XML date fields as they were sent, including an absent time
	 * zone, instead of converting them to a Java date.
	 */
	private XMLGregorianCalendar settleBy;
	private List<String> settleVia;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public FixedCost getTotal() {
		return total;
	}

	public void setTotal(FixedCost total) {
		this.total = total;
	}

	public Order getClientOrder() {
		return clientOrder;
	}

	public void setClientOrder(Order clientOrder) {
		this.clientOrder = clientOrder;
	}

	public SettlementStatus getSettlementStatus() {
		return settlementStatus;
	}

	public void setSettlementStatus(SettlementStatus settlementStatus) {
		this.settlementStatus = settlementStatus;
	}

	public XMLGregorianCalendar getSettleBy() {
		return settleBy;
	}

	public void setSettleBy(XMLGregorianCalendar settleBy) {
		this.settleBy = settleBy;
	}

	/**
	 * Created on first call and then returned as the same list every time.
	 */
	public List<String> getSettleVia() {
		if (settleVia == null) {
			settleVia = new ArrayList<String>();
		}
		return settleVia;
	}

}
