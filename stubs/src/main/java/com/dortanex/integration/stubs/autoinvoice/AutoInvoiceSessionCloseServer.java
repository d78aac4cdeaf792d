package com.dortanex.integration.stubs.autoinvoice;

import java.util.logging.Logger;

import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;

import com.dornefen.wssessionclose.Errors;
import com.dornefen.wssessionclose.SessionCloseRQ;
import com.dornefen.wssessionclose.SessionCloseRS;
import com.dornefen.wssessionclose.WmSessionClose;
import com.dornefen.wssessionclose.WmSessionCloseResponse;

/**
 * Stand-in for the Dornefen auto-invoice session close service, another system's SOAP service (compressed
 * content, see AutoInvoiceService): closes a conversation that session create opened and answers without
 * errors; for a conversation that is not open, answers an Errors element with an Error of code
 * NoSuchConversation.
 */
@WebServiceProvider(targetNamespace = "http://www.dornefen.com/wssessionclose", serviceName = "wsSessionClose",
		portName = "wsSessionCloseSoap")
@ServiceMode(Service.Mode.MESSAGE)
public class AutoInvoiceSessionCloseServer extends AutoInvoiceService<WmSessionClose, WmSessionCloseResponse> {

	private static final Logger LOGGER = Logger.getLogger(AutoInvoiceSessionCloseServer.class.getName());

	public AutoInvoiceSessionCloseServer() {
		super(WmSessionClose.class);
	}

	@Override
	protected WmSessionCloseResponse answer(WmSessionClose request) {
		SessionCloseRQ sessionCloseRQ = request.getSessionCloseRQ();
		String conversationID = sessionCloseRQ != null && sessionCloseRQ.getPOS() != null
				&& sessionCloseRQ.getPOS().getTPAExtensions() != null
						? sessionCloseRQ.getPOS().getTPAExtensions().getConversationID()
						: null;
		SessionCloseRS sessionCloseRS = new SessionCloseRS();
		Errors errors = new Errors();
		if (Conversations.close(conversationID)) {
			LOGGER.fine("Closed conversation " + conversationID);
		} else {
			com.dornefen.wssessionclose.Error error = new com.dornefen.wssessionclose.Error();
			error.setCode(Conversations.UNKNOWN_CONVERSATION);
			error.setValue(Conversations.unknown(conversationID));
			errors.getError().add(error);
		}
		sessionCloseRS.setErrors(errors);
		WmSessionCloseResponse response = new WmSessionCloseResponse();
		response.setSessionCloseRS(sessionCloseRS);
		return response;
	}
}
