// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessionclose;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TPAExtensions", propOrder = {"provider", "conversationID"})
public class TPAExtensions implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Provider")
	private Provider provider;

	@XmlElement(name = "ConversationID")
	private String conversationID;

	public Provider getProvider() {
		return provider;
	}

	public void setProvider(Provider value) {
		this.provider = value;
	}

	public String getConversationID() {
		return conversationID;
	}

	public void setConversationID(String value) {
		this.conversationID = value;
	}
}
