/*
 * Failed payment outcome. On top of PaymentResult's uri and invoice, it carries a reference,
 * description, Cost amount and free-text notes.
 */
package com.dortanex.transit._2008a.settlement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.payment.Cost;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class PaymentException extends PaymentResult {

	private String reference;
	private String description;
	private Cost amount;
	/**
	 * No setter exists; callers add notes to the list that getNote returns.
	 */
	private List<String> note;

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Cost getAmount() {
		return amount;
	}

	public void setAmount(Cost amount) {
		this.amount = amount;
	}

	/**
	 * Creates the list on the first call and returns that same live list afterwards, so callers
	 * never get null.
	 */
	public List<String> getNote() {
		if (note == null) {
			note = new ArrayList<String>();
		}
		return note;
	}

}
