// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.universal_v30_0;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.norrito.schema.passive_v30_0.PassiveRemark;
import com.norrito.schema.passive_v30_0.PassiveSegment;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
@XmlRootElement(name = "PassiveAdd")
public class PassiveAdd implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<PassiveSegment> passiveSegment;
	private List<PassiveRemark> passiveRemark;
	private String reservationLocatorCode;

	public List<PassiveSegment> getPassiveSegment() {
		if (passiveSegment == null) {
			passiveSegment = new ArrayList<PassiveSegment>();
		}
		return this.passiveSegment;
	}

	public List<PassiveRemark> getPassiveRemark() {
		if (passiveRemark == null) {
			passiveRemark = new ArrayList<PassiveRemark>();
		}
		return this.passiveRemark;
	}

	public void setReservationLocatorCode(String value) {
		this.reservationLocatorCode = value;
	}

}
