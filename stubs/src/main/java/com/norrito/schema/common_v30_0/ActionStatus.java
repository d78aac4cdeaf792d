// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.common_v30_0;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class ActionStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String ticketDate;

	public void setType(String value) {
		this.type = value;
	}

	public void setTicketDate(String value) {
		this.ticketDate = value;
	}

}
