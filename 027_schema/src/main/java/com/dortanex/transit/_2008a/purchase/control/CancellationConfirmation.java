/*
 * Success variant of CancellationResult that adds no fields, so it carries only the inherited
 * whatToCancel.
 */
package com.dortanex.transit._2008a.purchase.control;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class CancellationConfirmation extends CancellationResult {
}
