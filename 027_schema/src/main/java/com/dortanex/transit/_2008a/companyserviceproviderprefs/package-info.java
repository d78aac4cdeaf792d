/**
 * Sets the namespace of the preference types and qualifies all their element names with it.
 */
@XmlSchema(namespace = "http://dortanex.com/transIT/2008A/companyserviceproviderprefs", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.transit._2008a.companyserviceproviderprefs;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
