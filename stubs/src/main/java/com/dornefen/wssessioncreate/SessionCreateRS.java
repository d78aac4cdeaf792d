// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessioncreate;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SessionCreateRS", propOrder = {"errors", "conversationID"})
public class SessionCreateRS implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Errors")
	private Errors errors;

	@XmlElement(name = "ConversationID")
	private String conversationID;

	public Errors getErrors() {
		return errors;
	}

	public void setErrors(Errors value) {
		this.errors = value;
	}

	public String getConversationID() {
		return conversationID;
	}

	public void setConversationID(String value) {
		this.conversationID = value;
	}
}
