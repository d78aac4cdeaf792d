/**
 * Puts this package's XML types and elements in the identifier-mapping namespace and qualifies
 * local elements.
 */
@XmlSchema(namespace = "http://dortanex.com/suppliers/utilities/mapping", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.suppliers.utilities.mapping;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
