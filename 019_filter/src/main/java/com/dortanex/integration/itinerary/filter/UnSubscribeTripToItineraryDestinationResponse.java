/*
 * Empty JAXB type returned by unsubscribe; it carries no data, only completion.
 */
package com.dortanex.integration.itinerary.filter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "UnSubscribeTripToItineraryDestinationResponseType")
@XmlAccessorType(XmlAccessType.FIELD)
public class UnSubscribeTripToItineraryDestinationResponse {

}
