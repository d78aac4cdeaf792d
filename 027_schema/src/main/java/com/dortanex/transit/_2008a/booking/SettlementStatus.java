package com.dortanex.transit._2008a.booking;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Whether an invoice has been paid.
 */
@XmlType
@XmlEnum
public enum SettlementStatus {
	/**
	 * There is no XmlEnumValue, so the constant names are the XML values.
	 */
	SETTLED, UNSETTLED
}
