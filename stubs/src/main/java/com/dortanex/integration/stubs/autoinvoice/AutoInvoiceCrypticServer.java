package com.dortanex.integration.stubs.autoinvoice;

import java.util.logging.Logger;

import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;

import com.dornefen.wscryptic.CrypticRQ;
import com.dornefen.wscryptic.CrypticRS;
import com.dornefen.wscryptic.Errors;
import com.dornefen.wscryptic.WmCryptic;
import com.dornefen.wscryptic.WmCrypticResponse;

/**
 * Stand-in for the Dornefen auto-invoice cryptic service, another system's SOAP service (compressed content,
 * see AutoInvoiceService): takes a cryptic entry in a conversation that session create opened and answers
 * without errors; for a conversation that is not open, answers an Errors element with an Error of code
 * NoSuchConversation.
 */
@WebServiceProvider(targetNamespace = "http://www.dornefen.com/wscryptic", serviceName = "wsCryptic", portName = "wsCrypticSoap")
@ServiceMode(Service.Mode.MESSAGE)
public class AutoInvoiceCrypticServer extends AutoInvoiceService<WmCryptic, WmCrypticResponse> {

	private static final Logger LOGGER = Logger.getLogger(AutoInvoiceCrypticServer.class.getName());

	public AutoInvoiceCrypticServer() {
		super(WmCryptic.class);
	}

	@Override
	protected WmCrypticResponse answer(WmCryptic request) {
		CrypticRQ crypticRQ = request.getCrypticRQ();
		String conversationID = crypticRQ != null && crypticRQ.getPOS() != null && crypticRQ.getPOS().getTPAExtensions() != null
				? crypticRQ.getPOS().getTPAExtensions().getConversationID()
				: null;
		CrypticRS crypticRS = new CrypticRS();
		Errors errors = new Errors();
		if (Conversations.isOpen(conversationID)) {
			LOGGER.fine("Conversation " + conversationID + ": entry " + crypticRQ.getEntry());
		} else {
			com.dornefen.wscryptic.Error error = new com.dornefen.wscryptic.Error();
			error.setCode(Conversations.UNKNOWN_CONVERSATION);
			error.setValue(Conversations.unknown(conversationID));
			errors.getError().add(error);
		}
		crypticRS.setErrors(errors);
		WmCrypticResponse response = new WmCrypticResponse();
		response.setCrypticRS(crypticRS);
		return response;
	}
}
