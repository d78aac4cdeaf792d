/**
 * Puts this package's JAXB types in the CSV schema namespace, with qualified elements.
 */
@XmlSchema(namespace = "http://dortanex.com/integration/formats/csv/schema/2011A", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.integration.formats.csv.schema._2011a;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
