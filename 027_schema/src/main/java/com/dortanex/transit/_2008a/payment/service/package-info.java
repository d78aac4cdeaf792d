/**
 * Gives the fault detail type its own namespace, separate from the payment types.
 */
@XmlSchema(namespace = "http://dortanex.com/transIT/2008A/payment/service", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.transit._2008a.payment.service;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
