package com.dortanex.integration.supplier.utilities.settlement;

import com.dortanex.integration.supplier.utilities.settlement.impl.ObjectMapBasedSettlementOptionsUtilityFactory;

import java.io.InputStream;

/**
 * Factory for producing {@link SettlementOptionsUtility} instances
 * 
 */
public abstract class SettlementOptionsUtilityFactory {

	private static SettlementOptionsUtilityFactory singleton;	
	
	/** 
	 * Build an instance of {@link SettlementOptionsUtility} using the default 
	 * XML resource, <code>mappings/settlementOptions.xml</code>, of the runtime classpath
	 * @return The default implementation of the {@link SettlementOptionsUtility}
	 */
	@Deprecated
	public abstract SettlementOptionsUtility getSettlementOptionsUtility();
	
	/** 
	 * Build an instance of {@link SettlementOptionsUtility} using the XML data
	 * read from the provided {@link InputStream}
	 * @return The default implementation of the {@link SettlementOptionsUtility}
	 */
	public abstract SettlementOptionsUtility getSettlementOptionsUtility(InputStream objectMap);

	/**
	 * Build the default instance of the {@link SettlementOptionsUtilityFactory}
	 * @return The default instance of the {@link SettlementOptionsUtilityFactory}
	 */
	public static SettlementOptionsUtilityFactory getInstance() {
	
		// The first call creates the ObjectMap-based factory, and later calls reuse it. The
		// factory holds no settlement data itself: each getSettlementOptionsUtility call builds a
		// new utility.
		if (singleton == null) {
			singleton = new ObjectMapBasedSettlementOptionsUtilityFactory();
		}
		
		return singleton;
		
	}
	
}
