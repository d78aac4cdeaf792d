/**
 * Puts the payment types in their namespace, with every element name qualified.
 */
@XmlSchema(namespace = "http://dortanex.com/transIT/2008A/payment", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.transit._2008a.payment;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
