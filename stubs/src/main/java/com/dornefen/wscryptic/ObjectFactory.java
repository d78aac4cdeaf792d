// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wscryptic;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	public WmCryptic createWmCryptic() {
		return new WmCryptic();
	}

	public WmCrypticResponse createWmCrypticResponse() {
		return new WmCrypticResponse();
	}
}
