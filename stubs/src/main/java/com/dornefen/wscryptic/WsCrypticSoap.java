// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wscryptic;

public interface WsCrypticSoap {

	CrypticRS wmCryptic(CrypticRQ crypticRQ);

	String wmCrypticXml(String xmlRequest);
}
