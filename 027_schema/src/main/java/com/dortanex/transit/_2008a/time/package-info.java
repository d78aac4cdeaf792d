/**
 * Binds every type in this package to the time namespace and qualifies its local elements.
 */
@XmlSchema(namespace = "http://dortanex.com/transIT/2008A/time", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.transit._2008a.time;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
