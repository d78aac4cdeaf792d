/**
 * Binds every JAXB type in this package to the persistence schema namespace, with local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://dortanex.com/transIT/2008A/persistence", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.transit._2008a.persistence;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
