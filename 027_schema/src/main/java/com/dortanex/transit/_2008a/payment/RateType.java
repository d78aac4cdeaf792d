package com.dortanex.transit._2008a.payment;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Whether a payment rate is private to a client or public.
 */
@XmlType(name = "paymentRateType")
@XmlEnum
public enum RateType {
	/**
	 * XML values are the constant names; the schema type is paymentRateType.
	 */
	PRIVATE, PUBLIC
}
