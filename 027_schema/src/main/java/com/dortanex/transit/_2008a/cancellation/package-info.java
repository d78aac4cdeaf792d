/**
 * Puts every type here in the cancellation namespace, with namespace-qualified element names.
 */
@XmlSchema(namespace = "http://dortanex.com/transIT/2008A/cancellation", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.transit._2008a.cancellation;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
