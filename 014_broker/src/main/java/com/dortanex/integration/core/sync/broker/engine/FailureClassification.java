/*
 * Two-valued label classifying a failure as temporary or permanent.
 */
package com.dortanex.integration.core.sync.broker.engine;

public enum FailureClassification {
	Temporary,

	Permanent
}
