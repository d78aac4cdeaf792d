/*
 * Describes why a sync call failed: whether it is temporary or permanent, a reason, and an
 * optional wait before retrying.
 */
package com.dortanex.itinerary.sync.service;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.Duration;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Failure implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * TEMPORARY or PERMANENT; null if the sender left it out.
	 */
	private FailureType type;
	private String reasonForFailure;
	/**
	 * An XML schema duration such as PT30S, meaning thirty seconds.
	 */
	private Duration suggestedRetryAfter;

	public FailureType getType() {
		return type;
	}

	public void setType(FailureType type) {
		this.type = type;
	}

	public String getReasonForFailure() {
		return reasonForFailure;
	}

	public void setReasonForFailure(String reasonForFailure) {
		this.reasonForFailure = reasonForFailure;
	}

	public Duration getSuggestedRetryAfter() {
		return suggestedRetryAfter;
	}

	public void setSuggestedRetryAfter(Duration suggestedRetryAfter) {
		this.suggestedRetryAfter = suggestedRetryAfter;
	}

}
