/**
 * Puts this package's XML types and elements in the object-map namespace and qualifies local
 * elements.
 */
@XmlSchema(namespace = "http://dortanex.com/suppliers/utilities/map/xml", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.suppliers.utilities.map.xml;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
