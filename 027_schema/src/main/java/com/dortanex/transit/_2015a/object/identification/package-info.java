/**
 * Binds every type in this package to the object identification namespace and qualifies its local
 * elements.
 */
@XmlSchema(namespace = "http://dortanex.com/transIT/2015A/object/identification", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.transit._2015a.object.identification;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
