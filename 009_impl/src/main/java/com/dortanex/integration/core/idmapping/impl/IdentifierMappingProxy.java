/*
 * Forwards each IdentifierMapping call to a SOAP port held in an atomic reference, so callers can
 * hold this object before the remote service is wired. activate hands the configuration to
 * ConfigurationUtility with this object as the source of tasks. setupIdentifierMappingEndpoint,
 * whose URL parameter is tagged with a config key, builds the port and stores it through
 * setDelegate. Until a delegate is stored, every forwarded call throws.
 */
package com.dortanex.integration.core.idmapping.impl;

import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigurationUtility;
import com.dortanex.transit._2015a.object.identification.AssociateIdentifiersRequest;
import com.dortanex.transit._2015a.object.identification.AssociateIdentifiersResponse;
import com.dortanex.transit._2015a.object.identification.GetLinkedIdsRequest;
import com.dortanex.transit._2015a.object.identification.GetLinkedIdsResponse;
import com.dortanex.transit._2015a.object.identification.RemoveAllLinksRequest;
import com.dortanex.transit._2015a.object.identification.RemoveAllLinksResponse;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMappingService;
import com.dortanex.transit._2015a.object.identification.service.soap.IncompatibleObjectTypes;
import com.dortanex.transit._2015a.object.identification.service.soap.InsufficientNumberOfIdentifiers;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

public class IdentifierMappingProxy implements IdentifierMapping {
	
	private ConfigurationUtility configUtil;

	/**
	 * Must run before modified or deactivate, which dereference configUtil and would throw
	 * NullPointerException while it is still null. PT10S is an ISO-8601 duration of ten seconds.
	 */
	public void activate(Map<String, Object> configuration) {
		configUtil = ConfigurationUtility.
				configure(this).
				usingValues(configuration).
				runningTasksFrom(this).
				retryOnFailureEvery("PT10S").
				start();
	}

	public void modified(Map<String, Object> configuration) {
		configUtil.update(configuration);
	}

	public void deactivate() {
		configUtil.stop();
	}
	
	/**
	 * A malformed URL or an unreadable WSDL throws before setDelegate is reached, so the existing
	 * delegate is left unchanged.
	 */
	public void setupIdentifierMappingEndpoint(
			@ConfigKey("supplier.service.wsdl") String url) throws Exception {
		logger.fine("Wiring up to identifier mapping service: "+url);
		
		IdentifierMappingService srv = new IdentifierMappingService(new URL(url), 
			new QName("http://impl.identification.dortanex.com/", "IdentifierMappingImplService"));
		setDelegate(srv.getPort(IdentifierMapping.class));
	}
	
	@Override
	public AssociateIdentifiersResponse associateIds(
			AssociateIdentifiersRequest associateIdentifiersRequest)
			throws IncompatibleObjectTypes, InsufficientNumberOfIdentifiers {
		return getNonNullDelegate().associateIds(associateIdentifiersRequest);
	}

	@Override
	public GetLinkedIdsResponse getLinkedIds(
			GetLinkedIdsRequest getLinkedIdsRequest) {
		return getNonNullDelegate().getLinkedIds(getLinkedIdsRequest);
	}
	
	@Override
	public RemoveAllLinksResponse removeIAllLinks(
			RemoveAllLinksRequest removeAllLinksRequest) {
		return getNonNullDelegate().removeIAllLinks(removeAllLinksRequest);
	}

	/**
	 * Reads the reference once, so a concurrent setDelegate cannot swap the port between the null
	 * check and the return.
	 */
	IdentifierMapping getNonNullDelegate() {
		IdentifierMapping delegate = delegateRef.get();
		if (delegate!=null) {
			return delegate;
		}
		throw new RuntimeException(
				"Underlying web service not ready (null reference)");
	}

	public void setDelegate(IdentifierMapping delegate) {
		logger.fine("Delegating to identifier mapping service: "+delegate);
		// Replaces any previous delegate. Passing null puts the proxy back into the not-ready
		// state.
		delegateRef.set(delegate);
	}

	/**
	 * Atomic so that a delegate set on the configuration thread is visible to threads calling the
	 * forwarded methods.
	 */
	private AtomicReference<IdentifierMapping> delegateRef = new AtomicReference<>();
	private static final Logger logger = Logger.getLogger(IdentifierMappingProxy.class.getName());

}
