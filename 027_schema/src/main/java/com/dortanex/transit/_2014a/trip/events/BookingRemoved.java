/*
 * Booking event for a removed booking. It adds no fields, so only its type sets it apart.
 */
package com.dortanex.transit._2014a.trip.events;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class BookingRemoved extends BookingEvent {
}
