// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.service.universal_v30_0;

import javax.xml.ws.WebFault;

import com.norrito.schema.universal_v30_0.UniversalModifyErrorInfo;

@WebFault(name = "UniversalModifyErrorInfo", targetNamespace = "http://www.norrito.com/schema/universal_v30_0")
public class UniversalModifyFaultMessage extends Exception {

	private static final long serialVersionUID = 1L;

	private final UniversalModifyErrorInfo faultInfo;

	public UniversalModifyFaultMessage(String message, UniversalModifyErrorInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public UniversalModifyErrorInfo getFaultInfo() {
		return faultInfo;
	}

}
