/**
 * Binds this package's request, response and fault beans to the booking store namespace.
 */
@XmlSchema(namespace = "http://dortanex.com/transIT/2008A/booking/store", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.transit._2008a.booking.store;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
