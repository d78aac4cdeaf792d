package com.dortanex.transit._2008a.suppliers.credentialssoap;

import com.dortanex.transit._2008a.suppliers.credentials.FindAllLoginCredentialsRequest;
import com.dortanex.transit._2008a.suppliers.credentials.FindAllLoginCredentialsResponse;

/**
 * The login credentials each company holds with each supplier.
 */
public interface CredentialsManager {

	/**
	 * Returns every match in one response, whose list getter never returns null.
	 */
	FindAllLoginCredentialsResponse findAllLoginCredentials(FindAllLoginCredentialsRequest request);
}
