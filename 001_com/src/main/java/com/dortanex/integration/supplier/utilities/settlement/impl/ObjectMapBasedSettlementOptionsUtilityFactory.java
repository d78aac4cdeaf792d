/*
 * Builds a new ObjectMapBasedSettlementOptionsUtility on each call, either from a fixed resource
 * or from a stream the caller supplies. Any failure during construction is rethrown as a
 * RuntimeException. Nothing is cached, so each call loads and parses the mapping data again.
 */
package com.dortanex.integration.supplier.utilities.settlement.impl;

import com.dortanex.integration.supplier.utilities.settlement.SettlementOptionsUtility;
import com.dortanex.integration.supplier.utilities.settlement.SettlementOptionsUtilityFactory;

import java.io.InputStream;
import java.util.logging.Logger;

/**
 * Implementation of {@link SettlementOptionsUtilityFactory} backed by
 * an {@link ObjectMapBasedSettlementOptionsUtility} implementation
 * 
 * @see SettlementOptionsUtilityFactory
 * @see ObjectMapBasedSettlementOptionsUtility
 * 
 */
public class ObjectMapBasedSettlementOptionsUtilityFactory extends
		SettlementOptionsUtilityFactory {

	/**
	 * Used only by the no-argument method, which passes this classpath-relative path to the
	 * utility's resource constructor.
	 */
	public static final String DEFAULT_XML_RESOURCE = "mappings/settlementOptions.xml";

	@Override
	public SettlementOptionsUtility getSettlementOptionsUtility() {
		try {
			logger.fine("Creating new SettlementOptionsUtility from resource: " + DEFAULT_XML_RESOURCE);
			return new ObjectMapBasedSettlementOptionsUtility(DEFAULT_XML_RESOURCE);
		} catch (Exception ex) {
			throw new RuntimeException("Failed to create SettlementOptionsUtility from: " + DEFAULT_XML_RESOURCE, ex);
		}
	}
	
	@Override
	public SettlementOptionsUtility getSettlementOptionsUtility(InputStream objectMap) {
		try {
			logger.fine("Creating new SettlementOptionsUtility from stream: " + objectMap);
			return new ObjectMapBasedSettlementOptionsUtility(objectMap);
		} catch (Exception ex) {
			// The message includes the stream's toString, since a stream carries no name of its
			// own.
			throw new RuntimeException("Failed to create SettlementOptionsUtility from stream: " + objectMap, ex);
		}

	}
	
	private static final Logger logger = Logger.getLogger(ObjectMapBasedSettlementOptionsUtilityFactory.class.getName());

}
