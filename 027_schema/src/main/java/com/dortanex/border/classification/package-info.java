/**
 * Puts this package's JAXB types in the border classification namespace, with qualified elements.
 */
@XmlSchema(namespace = "http://dortanex.com/border/classification", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.border.classification;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
