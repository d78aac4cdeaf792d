// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.gdsqueue_v30_0;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.norrito.schema.common_v30_0.ResponseMessage;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class GdsQueuePlaceRsp implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ResponseMessage> responseMessage;

	public List<ResponseMessage> getResponseMessage() {
		if (responseMessage == null) {
			responseMessage = new ArrayList<ResponseMessage>();
		}
		return this.responseMessage;
	}

}
