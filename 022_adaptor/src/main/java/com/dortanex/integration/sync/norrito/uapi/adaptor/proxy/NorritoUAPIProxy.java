package com.dortanex.integration.sync.norrito.uapi.adaptor.proxy;

import com.dortanex.integration.sync.norrito.uapi.adaptor.credential.ParsedCredential;
import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.logging.LogSoapMessage;
import com.norrito.schema.gdsqueue_v30_0.GdsQueuePlaceReq;
import com.norrito.schema.gdsqueue_v30_0.GdsQueuePlaceRsp;
import com.norrito.schema.universal_v30_0.PassiveCreateReservationReq;
import com.norrito.schema.universal_v30_0.PassiveCreateReservationRsp;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyRsp;
import com.norrito.schema.universal_v30_0.UniversalRecordRetrieveReq;
import com.norrito.schema.universal_v30_0.UniversalRecordRetrieveRsp;
import com.norrito.schema.universal_v30_0.UniversalRecordSearchReq;
import com.norrito.schema.universal_v30_0.UniversalRecordSearchRsp;
import com.norrito.service.gdsqueue_v30_0.GdsQueueFaultMessage;
import com.norrito.service.gdsqueue_v30_0.GdsQueuePlaceServicePortType;
import com.norrito.service.gdsqueue_v30_0.GdsQueueService;
import com.norrito.service.universal_v30_0.AvailabilityFaultMessage;
import com.norrito.service.universal_v30_0.PassiveFaultMessage;
import com.norrito.service.universal_v30_0.PassiveReservationServicePortType;
import com.norrito.service.universal_v30_0.PassiveService;
import com.norrito.service.universal_v30_0.UniversalModifyFaultMessage;
import com.norrito.service.universal_v30_0.UniversalRecordArchivedFaultMessage;
import com.norrito.service.universal_v30_0.UniversalRecordFaultMessage;
import com.norrito.service.universal_v30_0.UniversalRecordModifyService;
import com.norrito.service.universal_v30_0.UniversalRecordModifyServicePortType;
import com.norrito.service.universal_v30_0.UniversalRecordRetrieveServicePortType;
import com.norrito.service.universal_v30_0.UniversalRecordSearchService;
import com.norrito.service.universal_v30_0.UniversalRecordSearchServicePortType;
import com.norrito.service.universal_v30_0.UniversalRecordService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.Handler;

/**
 * <p>
 * This class acts as a proxy between the application and the UAPI services.
 * Any WSDL/UAPI service utilised by this adaptor will be handled by methods in
 * this class. Credentials are supplied on every request.
 */
public class NorritoUAPIProxy implements NorritoUAPIInterface {
	private String ENDPOINT;
	private UniversalRecordModifyServicePortType universalRecordModifyServicePortType;
	private UniversalRecordRetrieveServicePortType universalRecordRetrieveServicePortType;
	private GdsQueuePlaceServicePortType gdsQueuePlaceServicePortType;
	private PassiveReservationServicePortType passiveReservationServicePortType;
	private UniversalRecordSearchServicePortType universalRecordSearchServicePortType;

	/**
	 * Leaves every port type null; calling any send method on an instance built this way fails
	 * with a NullPointerException.
	 */
	public NorritoUAPIProxy() {

	}

	/**
	 * @param endpoint
	 *            - base address of the UAPI services; the service names are
	 *            appended to it
	 */
	public NorritoUAPIProxy(String endpoint) {
		// select the endpoint
		ENDPOINT = endpoint;
		
		// Universal Record Service
		UniversalRecordService universalRecordService = new UniversalRecordService();
		
		// Universal Record Retrieve Service port type
		universalRecordRetrieveServicePortType = universalRecordService
				.getUniversalRecordRetrieveServicePort();
		// set binding properties
		BindingProvider URRSBindingProvider = (BindingProvider) universalRecordRetrieveServicePortType;
		setHandlerChain(URRSBindingProvider);
		// The retrieve and modify ports share the "UniversalRecordService" address; the search
		// port below does too, so only the port type distinguishes them on the wire.
		URRSBindingProvider.getRequestContext().put(
				BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
				ENDPOINT + "UniversalRecordService");

		logger.log(Level.FINE, "TRAININGDAY: " + endpoint);
		// Universal Record Modify Service
		UniversalRecordModifyService universalRecordModifyService = new UniversalRecordModifyService();
		// Universal Record Modify Service port type
		universalRecordModifyServicePortType = universalRecordModifyService
				.getUniversalRecordModifyServicePort();
		// set binding properties
		BindingProvider URMSBindingProvider = (BindingProvider) universalRecordModifyServicePortType;
		setHandlerChain(URMSBindingProvider);
		URMSBindingProvider.getRequestContext().put(
				BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
				ENDPOINT + "UniversalRecordService");

		// Passive Service
		PassiveService passiveService = new PassiveService();
		// Passive Service Port Type
		passiveReservationServicePortType = passiveService
				.getPassiveReservationServicePort();
		// set binding properties
		BindingProvider PSBindingProvider = (BindingProvider) passiveReservationServicePortType;
		setHandlerChain(PSBindingProvider);
		PSBindingProvider.getRequestContext().put(
				BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
				ENDPOINT + "PassiveService");

		// Gds Queue Place Service
		GdsQueueService gdsQueueService = new GdsQueueService();
		// Gds Queue Place Service Port Type
		gdsQueuePlaceServicePortType = gdsQueueService
				.getGdsQueuePlaceServicePort();
		// set the binding properties
		BindingProvider GQSBindingProvider = (BindingProvider) gdsQueuePlaceServicePortType;
		setHandlerChain(GQSBindingProvider);
		GQSBindingProvider.getRequestContext().put(
				BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
				ENDPOINT + "GdsQueueService");

		// Universal Record Search Service
		UniversalRecordSearchService universalRecordSearchService = new UniversalRecordSearchService();
		// Universal Record Search service Port Type
		universalRecordSearchServicePortType = universalRecordSearchService
				.getUniversalRecordSearchServicePort();
		// set binding properties
		BindingProvider URSSBindingProvider = (BindingProvider) universalRecordSearchServicePortType;
		// Every port gets its own handler chain instance, so handler state is never shared between
		// ports.
		setHandlerChain(URSSBindingProvider);
		URSSBindingProvider.getRequestContext().put(
				BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
				ENDPOINT + "UniversalRecordService");
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void setHandlerChain(BindingProvider bindingProvider) {
		// Replaces any handlers already on the binding. Order matters: logging runs before fault
		// translation, so inbound faults are logged before the fault handler throws.
		final Binding binding = bindingProvider.getBinding();
		List<Handler> chain = new ArrayList<Handler>();
		chain.add(new LogSoapMessage(Direction.Both));
		// Only inbound messages are inspected for faults; outbound requests pass straight through.
		chain.add(new UapiSoapFaultHandler(Direction.Inbound));
		binding.setHandlerChain(chain);
	}

	/**
	 * @param universalRecordRetrieveReq
	 *            - POJO representing header/body of request to Norrito
	 * @param parsedCredential
	 *            - credentials sent with the request
	 * @return UniversalRecordRetrieveRsp - POJO representing header/body of
	 *         response from Norrito
	 */
	@Override
	public UniversalRecordRetrieveRsp sendURRetrieveReq(
			UniversalRecordRetrieveReq universalRecordRetrieveReq,
			ParsedCredential parsedCredential)
			throws UniversalRecordFaultMessage,
			UniversalRecordArchivedFaultMessage {
		UniversalRecordRetrieveRsp universalRecordRetrieveRsp;
		BindingProvider bp = (BindingProvider) universalRecordRetrieveServicePortType;
		// Credentials are written into the port's shared request context on every call, so
		// concurrent calls on one proxy with different credentials can overwrite each other before
		// the request is sent; the last put wins.
		bp.getRequestContext().put(BindingProvider.USERNAME_PROPERTY,
				parsedCredential.getUsername());
		// The password is set separately from the username; a null password from the credential is
		// stored as null rather than keeping the previous caller's value.
		bp.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY,
				parsedCredential.getPassword());

		@SuppressWarnings("rawtypes")
		HashMap map = new HashMap();

		// Faults from the service surface here either as the declared fault messages or as the
		// RuntimeException thrown by UapiSoapFaultHandler, whichever the JAX-WS runtime raises
		// first.
		universalRecordRetrieveRsp = universalRecordRetrieveServicePortType
				.service(universalRecordRetrieveReq);
		return universalRecordRetrieveRsp;
	}

	/**
	 * @param universalRecordModifyReq
	 *            - POJO representing header/body of request to Norrito
	 * @param parsedCredential
	 *            - credentials sent with the request
	 * @return UniversalRecordModifyRsp - POJO representing header/body of
	 *         response from Norrito
	 */
	@Override
	public UniversalRecordModifyRsp sendURModifyReq(
			UniversalRecordModifyReq universalRecordModifyReq,
			ParsedCredential parsedCredential)
			throws UniversalModifyFaultMessage, AvailabilityFaultMessage,
			UniversalRecordFaultMessage {
		UniversalRecordModifyRsp universalRecordModifyRsp;
		BindingProvider bp = (BindingProvider) universalRecordModifyServicePortType;
		bp.getRequestContext().put(BindingProvider.USERNAME_PROPERTY,
				parsedCredential.getUsername());
		bp.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY,
				parsedCredential.getPassword());

		@SuppressWarnings("rawtypes")
		HashMap map = new HashMap();

		universalRecordModifyRsp = universalRecordModifyServicePortType
				.service(universalRecordModifyReq);
		return universalRecordModifyRsp;
	}

	/**
	 * @param passiveCreateReservationReq
	 *            - POJO representing header/body of request to Norrito
	 * @param parsedCredential
	 *            - credentials sent with the request
	 * @return PassiveCreateReservationRsp - POJO representing header/body of
	 *         response from Norrito
	 */
	@Override
	public PassiveCreateReservationRsp sendPassiveCreateReservationReq(
			PassiveCreateReservationReq passiveCreateReservationReq,
			ParsedCredential parsedCredential) throws PassiveFaultMessage {
		PassiveCreateReservationRsp passiveCreateReservationRsp;
		BindingProvider bp = (BindingProvider) passiveReservationServicePortType;
		bp.getRequestContext().put(BindingProvider.USERNAME_PROPERTY,
				parsedCredential.getUsername());
		bp.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY,
				parsedCredential.getPassword());
		// Same credential pattern as the other calls; the passive port has its own request
		// context, so credentials set here do not affect the other ports.
		passiveCreateReservationRsp = passiveReservationServicePortType
				.service(passiveCreateReservationReq);
		return passiveCreateReservationRsp;
	}

	/**
	 * @param gdsQueuePlaceReq
	 *            - POJO representing header/body of request to Norrito
	 * @param parsedCredential
	 *            - credentials sent with the request
	 * @return GdsQueuePlaceRsp - POJO representing header/body of response from
	 *         Norrito
	 */
	@Override
	public GdsQueuePlaceRsp sendGdsQueuePlaceReq(
			GdsQueuePlaceReq gdsQueuePlaceReq, ParsedCredential parsedCredential)
			throws GdsQueueFaultMessage {
		GdsQueuePlaceRsp gdsQueuePlaceRsp;
		BindingProvider bp = (BindingProvider) gdsQueuePlaceServicePortType;
		bp.getRequestContext().put(BindingProvider.USERNAME_PROPERTY,
				parsedCredential.getUsername());
		bp.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY,
				parsedCredential.getPassword());
		// Requests go to ENDPOINT + "GdsQueueService" as configured in the constructor.
		gdsQueuePlaceRsp = gdsQueuePlaceServicePortType
				.service(gdsQueuePlaceReq);
		return gdsQueuePlaceRsp;
	}

	/**
	 * 
	 * @param universalRecordSearchReq
	 *            - POJO representing header/body of request to Norrito
	 * @param parsedCredential
	 *            - credentials sent with the request
	 * @return UniversalRecordSearchRsp - POJO representing header/body of
	 *         response from Norrito
	 */
	@Override
	public UniversalRecordSearchRsp sendUniversalRecordSearchReq(
			UniversalRecordSearchReq universalRecordSearchReq,
			ParsedCredential parsedCredential)
			throws UniversalRecordFaultMessage {
		UniversalRecordSearchRsp universalRecordSearchRsp;
		BindingProvider bp = (BindingProvider) universalRecordSearchServicePortType;
		bp.getRequestContext().put(BindingProvider.USERNAME_PROPERTY,
				parsedCredential.getUsername());
		bp.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY,
				parsedCredential.getPassword());
		universalRecordSearchRsp = universalRecordSearchServicePortType
				.service(universalRecordSearchReq);
		return universalRecordSearchRsp;
	}

	/*
	 * GETTERS & SETTERS
	 */
	public String getEndpoint() {
		return ENDPOINT;
	}

	/**
	 * Changing the endpoint only updates the stored string; ports built in the constructor keep
	 * the address they were given then.
	 */
	public void setEndpoint(String endpoint) {
		this.ENDPOINT = endpoint;
	}

	public final static Logger logger = Logger
			.getLogger(NorritoUAPIProxy.class.getName());
}
