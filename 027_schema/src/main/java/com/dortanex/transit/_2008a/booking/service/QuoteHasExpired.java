/*
 * Empty fault detail for the QuoteHasExpired fault, with no fields of its own.
 */
package com.dortanex.transit._2008a.booking.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class QuoteHasExpired {
}
