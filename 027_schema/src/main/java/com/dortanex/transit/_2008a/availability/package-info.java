/**
 * Places this package's types, and their local elements, in the availability namespace.
 */
@XmlSchema(namespace = "http://dortanex.com/transIT/2008A/availability", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.transit._2008a.availability;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
