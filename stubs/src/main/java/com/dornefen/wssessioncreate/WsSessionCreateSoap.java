// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessioncreate;

public interface WsSessionCreateSoap {

	SessionCreateRS wmSessionCreate(SessionCreateRQ sessionCreateRQ);

	String wmSessionCreateXml(String xmlRequest);
}
