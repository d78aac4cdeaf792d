/*
 * Returns a list of CredentialInfo entries for a credentials query.
 */
package com.dortanex.transit._2008a.suppliers.credentials;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.suppliers.CredentialInfo;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class FindAllLoginCredentialsResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CredentialInfo> loginCredentials;

	/**
	 * Creates the list on first call, so it is never null. Entries are added through the returned
	 * list because no setter exists, while JAXB fills the field directly.
	 */
	public List<CredentialInfo> getLoginCredentials() {
		if (loginCredentials == null) {
			loginCredentials = new ArrayList<CredentialInfo>();
		}
		return loginCredentials;
	}

}
