/*
 * Bundles a trip-finalised request with the collaborators needed to handle it (the supplier
 * interface proxy, credentials manager, identifier mapping service and auto-invoice proxy) so they
 * travel as one object. It holds references only and does no work itself. Each field is read
 * through a getter, and all but the auto-invoice proxy can also be replaced through a setter.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.trip.finalise;

import com.dortanex.integration.sync.norrito.uapi.adaptor.proxy.AutoInvoice;
import com.dortanex.integration.sync.norrito.uapi.adaptor.proxy.NorritoUAPIInterface;
import com.dortanex.itinerary.sync.TripFinalisedRequest;
import com.dortanex.transit._2008a.suppliers.credentialssoap.CredentialsManager;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping;

public class AdaptorTripFinalisedRequest {

	private NorritoUAPIInterface norritoUAPIInterface;
	private TripFinalisedRequest tripFinalisedRequest;
	private CredentialsManager credentialsManager;
	private IdentifierMapping identifierMapping;
	private AutoInvoice autoInvoice;

	/**
	 * Leaves every field null, so a caller must fill the fields through the setters; the
	 * auto-invoice proxy has no setter and stays null.
	 */
	public AdaptorTripFinalisedRequest() {
	}

	/**
	 * Stores the arguments as given, with no null checks, and is the only way to supply the
	 * auto-invoice proxy.
	 */
	public AdaptorTripFinalisedRequest(TripFinalisedRequest finalisedRequest, NorritoUAPIInterface norritoUAPIInterface, CredentialsManager credentialsManager, IdentifierMapping identifierMapping, AutoInvoice autoInvoice) {
		this.norritoUAPIInterface = norritoUAPIInterface;
		this.tripFinalisedRequest = finalisedRequest;
		this.credentialsManager = credentialsManager;
		this.identifierMapping = identifierMapping;
		this.autoInvoice = autoInvoice;
	}

	public CredentialsManager getCredentialsManager() {
		return credentialsManager;
	}

	public void setCredentialsManager(CredentialsManager credentialsManager) {
		this.credentialsManager = credentialsManager;
	}

	public TripFinalisedRequest getTripFinalisedRequest() {
		return tripFinalisedRequest;
	}

	public void setTripFinalisedRequest(TripFinalisedRequest tripFinalisedRequest) {
		this.tripFinalisedRequest = tripFinalisedRequest;
	}

	public NorritoUAPIInterface getNorritoUAPIInterface() {
		return norritoUAPIInterface;
	}

	public void setNorritoUAPIInterface(NorritoUAPIInterface norritoUAPIInterface) {
		this.norritoUAPIInterface = norritoUAPIInterface;
	}

	public IdentifierMapping getIdentifierMapping() {
		return identifierMapping;
	}

	public void setIdentifierMapping(IdentifierMapping identifierMapping) {
		this.identifierMapping = identifierMapping;
	}

	public AutoInvoice getAutoInvoice() {
		return autoInvoice;
	}
}
