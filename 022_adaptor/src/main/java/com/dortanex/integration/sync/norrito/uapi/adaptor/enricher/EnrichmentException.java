package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher;

/**
 * An enrichment that cannot be made: no enricher for the agency and company, or data it needs is missing.
 */
public class EnrichmentException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message; no constructor here takes a cause.
	 */
	public EnrichmentException(String message) {
		super(message);
	}
}
