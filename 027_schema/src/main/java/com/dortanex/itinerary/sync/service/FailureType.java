package com.dortanex.itinerary.sync.service;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Whether a failed delivery may succeed when tried again.
 */
@XmlType
@XmlEnum
public enum FailureType {
	/**
	 * The constant names are the XML values, so renaming one changes the wire format.
	 */
	TEMPORARY, PERMANENT
}
