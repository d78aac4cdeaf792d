// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.service.universal_v30_0;

import javax.xml.ws.WebFault;

import com.norrito.schema.common_v30_0.ErrorInfo;

@WebFault(name = "ErrorInfo", targetNamespace = "http://www.norrito.com/schema/common_v30_0")
public class UniversalRecordArchivedFaultMessage extends Exception {

	private static final long serialVersionUID = 1L;

	private final ErrorInfo faultInfo;

	public UniversalRecordArchivedFaultMessage(String message, ErrorInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public ErrorInfo getFaultInfo() {
		return faultInfo;
	}

}
