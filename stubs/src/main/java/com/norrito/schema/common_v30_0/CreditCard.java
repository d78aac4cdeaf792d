// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.common_v30_0;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class CreditCard implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String number;
	private XMLGregorianCalendar expDate;
	private String bankName;

	public void setType(String value) {
		this.type = value;
	}

	public void setNumber(String value) {
		this.number = value;
	}

	public void setExpDate(XMLGregorianCalendar value) {
		this.expDate = value;
	}

	public void setBankName(String value) {
		this.bankName = value;
	}

}
