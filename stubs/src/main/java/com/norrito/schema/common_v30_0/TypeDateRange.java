// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.common_v30_0;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class TypeDateRange implements Serializable {

	private static final long serialVersionUID = 1L;

	private XMLGregorianCalendar startDate;
	private XMLGregorianCalendar endDate;

	public void setStartDate(XMLGregorianCalendar value) {
		this.startDate = value;
	}

	public void setEndDate(XMLGregorianCalendar value) {
		this.endDate = value;
	}

}
