// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessionclose;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	public WmSessionClose createWmSessionClose() {
		return new WmSessionClose();
	}

	public WmSessionCloseResponse createWmSessionCloseResponse() {
		return new WmSessionCloseResponse();
	}
}
