// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.air_v30_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.norrito.schema.common_v30_0.TypeErrorInfo;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
@XmlRootElement(name = "AvailabilityErrorInfo")
public class AvailabilityErrorInfo extends TypeErrorInfo {

	private List<AirSegmentError> airSegmentError;

	public List<AirSegmentError> getAirSegmentError() {
		if (airSegmentError == null) {
			airSegmentError = new ArrayList<AirSegmentError>();
		}
		return this.airSegmentError;
	}

}
