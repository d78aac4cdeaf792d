/*
 * A TimePoint holding one XMLGregorianCalendar in its dateTime element. When JAXB reads a
 * TimePoint, the element's xsi:type selects this subclass or DatePoint.
 */
package com.dortanex.transit._2008a.time;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class DateTimePoint extends TimePoint {

	private XMLGregorianCalendar dateTime;

	public XMLGregorianCalendar getDateTime() {
		return dateTime;
	}

	public void setDateTime(XMLGregorianCalendar dateTime) {
		this.dateTime = dateTime;
	}

}
