package com.dortanex.integration.stubs.directory;

import java.util.Locale;

import javax.jws.WebService;
import javax.xml.bind.JAXB;

import com.dortanex.serviceprovider.directory.SearchServiceProviderByNameRequest;
import com.dortanex.serviceprovider.directory.SearchServiceProviderByNameResponse;
import com.dortanex.serviceprovider.directory.ServiceProviderInfo;
import com.dortanex.serviceprovider.directory.ServiceProviderInformationRequest;
import com.dortanex.serviceprovider.directory.ServiceProviderInformationResponse;
import com.dortanex.serviceprovider.directory.servicesoap.ServiceProviderDirectory;

/**
 * Stand-in for the service provider directory server, another system's SOAP service: answers from the
 * providers listed in data/service-providers.xml, by URI or by a part of the name (any case).
 */
@WebService(targetNamespace = "http://booking-hub.example/serviceprovider/directory/servicesoap",
		serviceName = "ServiceProviderDirectoryService", portName = "SOAP",
		endpointInterface = "com.dortanex.serviceprovider.directory.servicesoap.ServiceProviderDirectory")
public class ServiceProviderDirectoryServer implements ServiceProviderDirectory {

	private final SearchServiceProviderByNameResponse providers = JAXB.unmarshal(
			ServiceProviderDirectoryServer.class.getResource("/data/service-providers.xml"), SearchServiceProviderByNameResponse.class);

	@Override
	public ServiceProviderInformationResponse getServiceProviderInformation(ServiceProviderInformationRequest request) {
		ServiceProviderInformationResponse response = new ServiceProviderInformationResponse();
		for (ServiceProviderInfo info : providers.getServiceProviderInfo()) {
			if (request.getUri().contains(info.getServiceProvider())) {
				response.getServiceProviderInfo().add(info);
			}
		}
		return response;
	}

	@Override
	public SearchServiceProviderByNameResponse searchServiceProviderByName(SearchServiceProviderByNameRequest request) {
		SearchServiceProviderByNameResponse response = new SearchServiceProviderByNameResponse();
		String name = request.getName().toLowerCase(Locale.ROOT);
		for (ServiceProviderInfo info : providers.getServiceProviderInfo()) {
			if (info.getName().toLowerCase(Locale.ROOT).contains(name)) {
				response.getServiceProviderInfo().add(info);
			}
		}
		return response;
	}
}
