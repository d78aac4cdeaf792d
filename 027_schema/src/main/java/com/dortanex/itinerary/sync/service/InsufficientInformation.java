/*
 * Empty fault detail for a sync request that lacks needed data.
 */
package com.dortanex.itinerary.sync.service;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class InsufficientInformation implements Serializable {

	private static final long serialVersionUID = 1L;

}
