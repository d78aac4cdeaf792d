/**
 * Puts this package's JAXB types in the itinerary sync namespace.
 */
@XmlSchema(namespace = "http://dortanex.com/itinerary/sync", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.itinerary.sync;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
