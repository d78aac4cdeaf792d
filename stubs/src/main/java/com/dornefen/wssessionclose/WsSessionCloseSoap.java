// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessionclose;

public interface WsSessionCloseSoap {

	SessionCloseRS wmSessionClose(SessionCloseRQ sessionCloseRQ);

	String wmSessionCloseXml(String xmlRequest);
}
