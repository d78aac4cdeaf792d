// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessioncreate;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	public WmSessionCreate createWmSessionCreate() {
		return new WmSessionCreate();
	}

	public WmSessionCreateResponse createWmSessionCreateResponse() {
		return new WmSessionCreateResponse();
	}
}
