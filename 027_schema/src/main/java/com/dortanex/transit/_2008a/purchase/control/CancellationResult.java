/*
 * Abstract base for cancellation outcomes, holding the whatToCancel string shared by both
 * variants. @XmlSeeAlso registers the two subclasses, so a JAXB context built from this type can
 * marshal and unmarshal them.
 */
package com.dortanex.transit._2008a.purchase.control;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({CancellationConfirmation.class, CancellationException.class})
public abstract class CancellationResult {

	private String whatToCancel;

	public String getWhatToCancel() {
		return whatToCancel;
	}

	public void setWhatToCancel(String whatToCancel) {
		this.whatToCancel = whatToCancel;
	}

}
