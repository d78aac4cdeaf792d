// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.universal_v30_0;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class UniversalRecordSearchModifiers implements Serializable {

	private static final long serialVersionUID = 1L;

	private TypeDateSpec travelDate;
	private Integer maxResults;
	private BigInteger startFromResult;
	private Boolean includeAllNames;
	private Boolean includeAgentInfo;
	private Boolean excludeAir;
	private Boolean excludeHotel;
	private Boolean excludeVehicle;

	public void setTravelDate(TypeDateSpec value) {
		this.travelDate = value;
	}

	public void setMaxResults(Integer value) {
		this.maxResults = value;
	}

	public void setStartFromResult(BigInteger value) {
		this.startFromResult = value;
	}

	public void setIncludeAllNames(Boolean value) {
		this.includeAllNames = value;
	}

	public void setIncludeAgentInfo(Boolean value) {
		this.includeAgentInfo = value;
	}

	public void setExcludeAir(Boolean value) {
		this.excludeAir = value;
	}

	public void setExcludeHotel(Boolean value) {
		this.excludeHotel = value;
	}

	public void setExcludeVehicle(Boolean value) {
		this.excludeVehicle = value;
	}

}
