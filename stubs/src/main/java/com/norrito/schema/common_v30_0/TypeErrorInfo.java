// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.common_v30_0;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.norrito.schema.air_v30_0.AvailabilityErrorInfo;
import com.norrito.schema.universal_v30_0.UniversalModifyErrorInfo;
import com.norrito.schema.uprofile_v20_0.FieldModifyErrorInfo;
import com.norrito.schema.uprofile_v20_0.ProfileSummaryErrorInfo;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
@XmlSeeAlso({
	ErrorInfo.class,
	AvailabilityErrorInfo.class,
	UniversalModifyErrorInfo.class,
	FieldModifyErrorInfo.class,
	ProfileSummaryErrorInfo.class
})
public class TypeErrorInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String service;
	private String type;
	private String description;
	private String transactionId;

	public String getCode() {
		return code;
	}

	public String getService() {
		return service;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public String getTransactionId() {
		return transactionId;
	}

}
