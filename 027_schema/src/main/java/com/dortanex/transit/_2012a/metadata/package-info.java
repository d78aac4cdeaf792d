/**
 * Binds every type in this package to the metadata namespace and qualifies its local elements.
 */
@XmlSchema(namespace = "http://dortanex.com/transIT/2012A/metadata", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.transit._2012a.metadata;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
