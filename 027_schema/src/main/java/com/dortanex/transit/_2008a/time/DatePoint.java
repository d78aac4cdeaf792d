/*
 * A TimePoint holding one XMLGregorianCalendar in its date element. When JAXB reads a TimePoint,
 * the element's xsi:type selects this subclass or DateTimePoint.
 */
package com.dortanex.transit._2008a.time;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class DatePoint extends TimePoint {

	private XMLGregorianCalendar date;

	public XMLGregorianCalendar getDate() {
		return date;
	}

	public void setDate(XMLGregorianCalendar date) {
		this.date = date;
	}

}
