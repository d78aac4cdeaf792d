/**
 * Binds this package's fault details to the booking service namespace that the servicesoap faults
 * name.
 */
@XmlSchema(namespace = "http://dortanex.com/transIT/2008A/booking/service", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.transit._2008a.booking.service;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
