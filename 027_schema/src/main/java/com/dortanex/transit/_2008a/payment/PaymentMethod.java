/*
 * Concrete layer with no fields between the payment root and cards; its XmlSeeAlso carries JAXB on
 * to the card subtype.
 */
package com.dortanex.transit._2008a.payment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({Card.class})
public class PaymentMethod extends PaymentMechanism {
}
