/*
 * Checks how the enricher turns an agency code and a company address into an action class name,
 * and what enrich returns when no such class exists.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action._5KR_www_dortanex_com;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action._G26_www_nedbank_com;
import com.dortanex.transit._2014a.trip.events.TripCreated;

public class MessageEnricherTest {

	private final MessageEnricher enricher = new MessageEnricher();

	@Test
	public void theActionClassIsNamedByThePccAndTheCompanysHostWhetherThePccLeadsWithADigitOrALetter() throws Exception {
		// Scheme and trailing slash are dropped and dots become underscores; the leading
		// underscore keeps a code such as 5KR, which starts with a digit, a legal Java class name.
		assertTrue(enricher.loadEnricher(enricher.createActionClassName(request("5KR", "http://www.dortanex.com/"))) instanceof _5KR_www_dortanex_com);
		assertTrue(enricher.loadEnricher(enricher.createActionClassName(request("G26", "http://www.nedbank.com"))) instanceof _G26_www_nedbank_com);
		// https is stripped the same way; only the name is checked here, not that a class loads.
		assertEquals("com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action._3D2H_www_saica_co_za",
				enricher.createActionClassName(request("3D2H", "https://www.saica.co.za")));
	}

	@Test
	public void aCompanyWithoutAnActionClassIsNotEnriched() throws Exception {
		// No action class matches this host, so enrich gives null instead of throwing.
		assertNull(enricher.enrich(request("G26", "http://www.example-mining.example")));
	}

	private static EnrichmentRequest request(String pcc, String company) {
		return new EnrichmentRequest(pcc, company, new TripCreated());
	}
}
