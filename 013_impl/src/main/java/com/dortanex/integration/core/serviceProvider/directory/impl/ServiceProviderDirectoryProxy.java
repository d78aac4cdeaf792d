/*
 * Forwards service provider directory SOAP calls to a delegate port held in an atomic reference,
 * so callers can keep this one object while the endpoint behind it is replaced. The setup method
 * builds a port from a WSDL URL and installs it through the setter, and each call forwards to
 * whichever port is current. Calls made while no port is set fail with a RuntimeException. Call
 * activate before modified or deactivate, because both use the configuration utility that only
 * activate creates.
 */
package com.dortanex.integration.core.serviceProvider.directory.impl;

import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigurationUtility;
import com.dortanex.serviceprovider.directory.SearchServiceProviderByNameRequest;
import com.dortanex.serviceprovider.directory.SearchServiceProviderByNameResponse;
import com.dortanex.serviceprovider.directory.ServiceProviderInformationRequest;
import com.dortanex.serviceprovider.directory.ServiceProviderInformationResponse;
import com.dortanex.serviceprovider.directory.servicesoap.ServiceProviderDirectory;
import com.dortanex.serviceprovider.directory.servicesoap.ServiceProviderDirectoryService;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.jws.WebParam;
import javax.xml.namespace.QName;

public class ServiceProviderDirectoryProxy implements ServiceProviderDirectory {

    private ConfigurationUtility configUtil;

    public void activate(Map<String, Object> configuration) {
        configUtil = ConfigurationUtility.configure(this)
                .usingValues(configuration)
                .runningTasksFrom(this)
                .retryOnFailureEvery("PT10S")
                .start();
    }

    public void modified(Map<String, Object> configuration) {
        configUtil.update(configuration);
    }

    public void deactivate() {
        configUtil.stop();
    }

    public void setupServiceProviderDirectoryEndpoint(@ConfigKey("supplier.service.wsdl") String url) throws Exception {
        logger.fine("Wiring up to service provider directory service: " + url);
        // A malformed URL throws here and the exception propagates, so the current delegate stays
        // in place. The QName has to match the service name declared in the WSDL.
        ServiceProviderDirectoryService serviceProviderDirectoryService = new ServiceProviderDirectoryService(new URL(url) ,new QName("http://booking-hub.example/serviceprovider/directory/servicesoap", "ServiceProviderDirectoryService"));
        setServiceProviderDirectory(serviceProviderDirectoryService.getSOAP());

    }

    @Override
    public ServiceProviderInformationResponse getServiceProviderInformation(@WebParam(name = "serviceProviderInformationRequest", targetNamespace = "http://booking-hub.example/serviceprovider/directory", partName = "serviceProviderInformationRequest") ServiceProviderInformationRequest serviceProviderInformationRequest) {
        // The reference is read once into a local, so a concurrent swap cannot change the port
        // between the null check and the forwarded call.
        ServiceProviderDirectory spd = getServiceProviderDirectory();
        if (spd != null) {
            return spd.getServiceProviderInformation(serviceProviderInformationRequest);
        } else {
            throw new RuntimeException("No service provider directory endpoint currently available");
        }
    }

    public ServiceProviderDirectory getServiceProviderDirectory() {
        return delegateReference.get();
    }

    public void setServiceProviderDirectory(ServiceProviderDirectory serviceProviderDirectory) {
        logger.fine("Delegating to service provider directory service: " + serviceProviderDirectory);
        delegateReference.set(serviceProviderDirectory);
    }

    @Override
    public SearchServiceProviderByNameResponse searchServiceProviderByName(SearchServiceProviderByNameRequest searchServiceProviderByNameRequest) {
        // Uses the same single-read pattern as getServiceProviderInformation.
        ServiceProviderDirectory spd = getServiceProviderDirectory();
        if (spd != null) {
            return spd.searchServiceProviderByName(searchServiceProviderByNameRequest);
        } else {
            throw new RuntimeException("No service provider directory endpoint currently available");
        }
    }

    /**
     * Starts empty, so calls fail until setup succeeds. The atomic reference makes a port set on
     * one thread visible to callers on other threads without locking.
     */
    private AtomicReference<ServiceProviderDirectory> delegateReference = new AtomicReference<>();
    private static final Logger logger = Logger.getLogger (ServiceProviderDirectoryProxy.class.getName());
}
