/*
 * Amount of money in a currency that can be split into component costs of the same type, which
 * makes costs a tree. BigDecimal keeps decimal amounts exact: for example, 0.10 plus 0.20 gives
 * 0.30, not a binary approximation.
 */
package com.dortanex.transit._2008a.payment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Cost implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal amount;
	private String currency;
	private String costComponentType;
	private List<Cost> component;

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCostComponentType() {
		return costComponentType;
	}

	public void setCostComponentType(String costComponentType) {
		this.costComponentType = costComponentType;
	}

	/**
	 * Nothing here sums the components or checks their currency against the parent; a cost with no
	 * parts returns an empty list.
	 */
	public List<Cost> getComponent() {
		if (component == null) {
			component = new ArrayList<Cost>();
		}
		return component;
	}

}
