/*
 * SOAP contract with one operation that takes a client and supplier query and returns the
 * preferences that match it.
 */
package com.dortanex.transit._2008a.companyserviceproviderprefs.serviceesoap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.transit._2008a.companyserviceproviderprefs.FindApplicableServiceProviderPrefsRequest;
import com.dortanex.transit._2008a.companyserviceproviderprefs.FindApplicableServiceProviderPrefsResponse;

/**
 * The service providers each client company prefers, or avoids, with each supplier.
 */
@WebService(name = "CompanyServiceProviderPrefs", targetNamespace = "http://dortanex.com/transIT/2008A/companyserviceproviderprefs/serviceesoap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface CompanyServiceProviderPrefs {

	/**
	 * With bare parameters, the request object itself forms the SOAP body and has no wrapper
	 * element around it.
	 */
	FindApplicableServiceProviderPrefsResponse findApplicableServiceProviderPrefs(
			FindApplicableServiceProviderPrefsRequest findApplicableServiceProviderPrefsRequest);
}
