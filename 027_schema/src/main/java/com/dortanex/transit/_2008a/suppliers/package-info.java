/**
 * Binds every type in this package to the suppliers namespace and qualifies its local elements.
 */
@XmlSchema(namespace = "http://dortanex.com/transIT/2008A/suppliers", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.transit._2008a.suppliers;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
