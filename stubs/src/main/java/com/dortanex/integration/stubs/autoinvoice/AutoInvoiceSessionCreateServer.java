package com.dortanex.integration.stubs.autoinvoice;

import java.util.logging.Logger;

import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;

import com.dornefen.wssessioncreate.SessionCreateRS;
import com.dornefen.wssessioncreate.WmSessionCreate;
import com.dornefen.wssessioncreate.WmSessionCreateResponse;

/**
 * Stand-in for the Dornefen auto-invoice session create service, another system's SOAP service (compressed
 * content, see AutoInvoiceService): opens a new conversation, kept in memory, and answers its id, with no
 * Errors element, as a successful reply has none.
 */
@WebServiceProvider(targetNamespace = "http://www.dornefen.com/wssessioncreate", serviceName = "wsSessionCreate",
		portName = "wsSessionCreateSoap")
@ServiceMode(Service.Mode.MESSAGE)
public class AutoInvoiceSessionCreateServer extends AutoInvoiceService<WmSessionCreate, WmSessionCreateResponse> {

	private static final Logger LOGGER = Logger.getLogger(AutoInvoiceSessionCreateServer.class.getName());

	public AutoInvoiceSessionCreateServer() {
		super(WmSessionCreate.class);
	}

	@Override
	protected WmSessionCreateResponse answer(WmSessionCreate request) {
		SessionCreateRS sessionCreateRS = new SessionCreateRS();
		sessionCreateRS.setConversationID(Conversations.open());
		LOGGER.fine("Opened conversation " + sessionCreateRS.getConversationID());
		WmSessionCreateResponse response = new WmSessionCreateResponse();
		response.setSessionCreateRS(sessionCreateRS);
		return response;
	}
}
