package com.dortanex.integration.stubs.autoinvoice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.Provider;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.LogicalHandler;

import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.chains.HandlerChainInputStream;
import com.dortanex.xml.ws.confabulation.chains.HandlerChainOutputStream;
import com.dortanex.xml.ws.confabulation.handlers.encoding.CompressContent;
import com.dortanex.xml.ws.confabulation.handlers.encoding.DecompressContent;
import com.dortanex.xml.ws.confabulation.handlers.encoding.UnwrapSoapEnvelope;
import com.dortanex.xml.ws.confabulation.handlers.encoding.WrapInSoapEnvelope;

/**
 * Stand-in for the Dornefen auto-invoice services, another system's SOAP 1.1 services over HTTP: what the
 * three have in common. A request is a SOAP 1.1 envelope (its header holding the TripXML login, which the
 * stand-in does not check) whose body element, e.g. wmSessionCreate, holds its content gzipped and Base64
 * encoded; the answer, e.g. wmSessionCreateResponse, goes back in the same encoding. The envelope is taken
 * and given whole (message mode), and decoded and encoded by the same handlers the caller uses.
 *
 * @param <Q> the body element of the requests, e.g. WmSessionCreate
 * @param <R> the body element of the answers, e.g. WmSessionCreateResponse
 */
public abstract class AutoInvoiceService<Q, R> implements Provider<Source> {

	private final Class<Q> requestType;

	private final JAXBContext context;

	protected AutoInvoiceService(Class<Q> requestType) {
		this.requestType = requestType;
		try {
			context = JAXBContext.newInstance(com.dornefen.wssessioncreate.ObjectFactory.class,
					com.dornefen.wssessionclose.ObjectFactory.class, com.dornefen.wscryptic.ObjectFactory.class);
		} catch (JAXBException e) {
			throw new IllegalStateException("Cannot bind the auto-invoice messages", e);
		}
	}

	/**
	 * The answer to the request.
	 */
	protected abstract R answer(Q request);

	/**
	 * @throws WebServiceException (a SOAP fault) for a request that is not an encoded request of this
	 *         service
	 */
	@Override
	public Source invoke(Source envelope) {
		Q request;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			TransformerFactory.newInstance().newTransformer().transform(envelope, new StreamResult(bytes));
			InputStream in = new HandlerChainInputStream(new ByteArrayInputStream(bytes.toByteArray()), chain());
			Object body = context.createUnmarshaller().unmarshal(in);
			in.close();
			if (body instanceof JAXBElement) {
				body = ((JAXBElement<?>) body).getValue();
			}
			if (!requestType.isInstance(body)) {
				throw new WebServiceException("Not a " + requestType.getSimpleName() + " request: " + body.getClass().getSimpleName());
			}
			request = requestType.cast(body);
		} catch (TransformerException | IOException | JAXBException e) {
			throw new WebServiceException("Cannot read the request: " + e, e);
		}
		R response = answer(request);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			OutputStream out = new HandlerChainOutputStream(bytes, chain());
			context.createMarshaller().marshal(response, out);
			out.close();
			return new StreamSource(new ByteArrayInputStream(bytes.toByteArray()));
		} catch (IOException | JAXBException e) {
			throw new WebServiceException("Cannot write the answer: " + e, e);
		}
	}

	/**
	 * The caller's chain without its login header: outbound, the content of the body element compressed and
	 * then put in a SOAP 1.1 envelope; inbound (handlers in reverse order), the envelope unwrapped and then
	 * the content decompressed.
	 */
	@SuppressWarnings("rawtypes")
	private static List<LogicalHandler> chain() {
		List<LogicalHandler> chain = new ArrayList<LogicalHandler>();
		chain.add(new CompressContent(Direction.Outbound, "/*"));
		chain.add(new WrapInSoapEnvelope(Direction.Outbound, "1.1"));
		chain.add(new DecompressContent(Direction.Inbound, "/*"));
		chain.add(new UnwrapSoapEnvelope(Direction.Inbound));
		return chain;
	}
}
