/*
 * Declares the two provider lookups in BARE style, one by a list of URIs and one by name. Each
 * takes and returns one bean from the directory package as the SOAP body.
 */
package com.dortanex.serviceprovider.directory.servicesoap;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.serviceprovider.directory.SearchServiceProviderByNameRequest;
import com.dortanex.serviceprovider.directory.SearchServiceProviderByNameResponse;
import com.dortanex.serviceprovider.directory.ServiceProviderInformationRequest;
import com.dortanex.serviceprovider.directory.ServiceProviderInformationResponse;

/**
 * What is known of each service provider (hotel group, airline, car hire company), by its URI or name.
 */
@WebService(name = "ServiceProviderDirectory", targetNamespace = "http://booking-hub.example/serviceprovider/directory/servicesoap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface ServiceProviderDirectory {

	/**
	 * The WebParam places the request element in the bean package's own namespace rather than this
	 * interface's, so the body element is qualified the same way as its contents.
	 */
	ServiceProviderInformationResponse getServiceProviderInformation(
			@WebParam(name = "serviceProviderInformationRequest", targetNamespace = "http://booking-hub.example/serviceprovider/directory", partName = "serviceProviderInformationRequest") ServiceProviderInformationRequest serviceProviderInformationRequest);

	SearchServiceProviderByNameResponse searchServiceProviderByName(
			SearchServiceProviderByNameRequest searchServiceProviderByNameRequest);
}
