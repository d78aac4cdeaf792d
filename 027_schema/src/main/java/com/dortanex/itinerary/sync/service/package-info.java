/**
 * Puts this package's JAXB types in the sync service namespace.
 */
@XmlSchema(namespace = "http://dortanex.com/itinerary/sync/service", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.itinerary.sync.service;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
