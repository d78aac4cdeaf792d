/*
 * Holds one stored delivery request together with the times it was tried, as the value serialized
 * into the delivery store.
 */
package com.dortanex.integration.core.sync.broker.engine.impl;

import com.dortanex.integration.core.sync.broker.engine.DeliveryRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Metadata pertaining to a {@link DeliveryRequest}
 *
 */

public class TaskData implements Serializable {

	private DeliveryRequest deliveryRequest;

	/**
	 * Fixed, so entries written earlier still deserialize after compatible class changes.
	 */
	private static final long serialVersionUID = 8369448807253666125L;

	public TaskData(DeliveryRequest deliveryRequest) {
		super();
		this.deliveryRequest = deliveryRequest;
	}

	public TaskData() {
		super();
	}

	/**
	 * Null until first read, including in entries stored without it. Changes to the list persist
	 * only when this TaskData is written back to the store.
	 */
	private List<Date> executionTimes;

	public DeliveryRequest getDeliveryRequest() {
		return deliveryRequest;
	}

	public List<Date> getExecutionTimes() {
		if (executionTimes == null) {
			executionTimes = new ArrayList<Date>();
		}
		return executionTimes;
	}

	public void addExecutionTime(Date date) {
		getExecutionTimes().add(date);
	}

}
