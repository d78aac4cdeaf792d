/*
 * Carries the service's yes-or-no answer on whether travel crosses a border.
 */
package com.dortanex.border.classification;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class CrossBorderResponse {

	/**
	 * A primitive, so an unset answer reads as false.
	 */
	private boolean crossBorder;

	public boolean isCrossBorder() {
		return crossBorder;
	}

	public void setCrossBorder(boolean crossBorder) {
		this.crossBorder = crossBorder;
	}

}
