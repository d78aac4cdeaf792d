package com.dortanex.integration.sync.norrito.uapi.adaptor.proxy;

import com.dortanex.integration.supplier.utilities.proxy.HttpConnectionFactory;
import com.dortanex.xml.utilities.NodeUtility;
import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.chains.HandlerChainInputStream;
import com.dortanex.xml.ws.confabulation.chains.HandlerChainOutputStream;
import com.dortanex.xml.ws.confabulation.handlers.encoding.CompressContent;
import com.dortanex.xml.ws.confabulation.handlers.encoding.DecompressContent;
import com.dortanex.xml.ws.confabulation.handlers.encoding.UnwrapSoapEnvelope;
import com.dortanex.xml.ws.confabulation.handlers.encoding.WrapInSoapEnvelope;
import com.dortanex.xml.ws.confabulation.handlers.logging.LogMessage;
import com.dortanex.xml.ws.confabulation.handlers.manipulation.InsertContent;
import com.dornefen.wscryptic.CrypticRQ;
import com.dornefen.wscryptic.CrypticRS;
import com.dornefen.wscryptic.WmCryptic;
import com.dornefen.wscryptic.WmCrypticResponse;
import com.dornefen.wscryptic.WsCrypticSoap;
import com.dornefen.wssessionclose.SessionCloseRQ;
import com.dornefen.wssessionclose.SessionCloseRS;
import com.dornefen.wssessionclose.WmSessionClose;
import com.dornefen.wssessionclose.WmSessionCloseResponse;
import com.dornefen.wssessionclose.WsSessionCloseSoap;
import com.dornefen.wssessioncreate.SessionCreateRQ;
import com.dornefen.wssessioncreate.SessionCreateRS;
import com.dornefen.wssessioncreate.WmSessionCreate;
import com.dornefen.wssessioncreate.WmSessionCreateResponse;
import com.dornefen.wssessioncreate.WsSessionCreateSoap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.jws.WebParam;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.ws.handler.LogicalHandler;

import org.w3c.dom.Node;

/**
 * Dornefen AutoInvoice WSDL proxy implementation.
 */
public class AutoInvoiceProxy implements AutoInvoice, WsSessionCreateSoap, WsSessionCloseSoap, WsCrypticSoap {
	/**
	 * The three endpoint URLs are fixed at construction. A configuration change needs a new proxy
	 * instance.
	 */
	private URL sessionCreateEndpointAddress;
    private URL sessionCloseEndpointAddress;
    private URL crypticEndpointAddress;
    private JAXBContext jaxbContext;

    /**
     * Constructor.
     *
     * @param sessionCreateEndpointAddress endpoint address for the session create web service
     * @param sessionCloseEndpointAddress endpoint address for the session close web service
     * @param crypticEndpointAddress endpoint address for the cryptic web service
     */
	public AutoInvoiceProxy(URL sessionCreateEndpointAddress, URL sessionCloseEndpointAddress, URL crypticEndpointAddress) {
		// initialise class variables
		this.sessionCreateEndpointAddress = sessionCreateEndpointAddress;
		this.sessionCloseEndpointAddress = sessionCloseEndpointAddress;
		this.crypticEndpointAddress = crypticEndpointAddress;
		try {
			// A single JAXB context covers all three services, so any call can marshal or
			// unmarshal any of their wrapper types.
			jaxbContext = JAXBContext.newInstance(
					com.dornefen.wssessioncreate.ObjectFactory.class,
					com.dornefen.wssessionclose.ObjectFactory.class,
					com.dornefen.wscryptic.ObjectFactory.class);
		} catch (Exception e) {
			throw new RuntimeException("Failed to set up XML to Java binding", e);
		}

		// instantiate class variables
		this.sessionCreateEndpointAddress = sessionCreateEndpointAddress;
		this.sessionCloseEndpointAddress = sessionCloseEndpointAddress;
		this.crypticEndpointAddress = crypticEndpointAddress;
	}

	@Override
	public SessionCreateRS wmSessionCreate(@WebParam(name = "SessionCreateRQ", targetNamespace = "http://dornefen.com/wsSessionCreate") SessionCreateRQ sessionCreateRQ) {
		// All three calls follow the same pattern: open a connection, build a fresh handler chain,
		// marshal the wrapper, close the output stream, then read and unwrap the response. Any
		// failure comes back as a RuntimeException.
		try {
			// get the connection
			HttpURLConnection connection = HttpConnectionFactory
					.openXmlOverHttpConnection(this.sessionCreateEndpointAddress);


			// build handler chain i.e. how you deal with the messages:
			// 1) log and compress the outbound contents
			// 2) wrap them in a SOAP 1.1 envelope
			// 3) insert the auth header into the SOAP header
			// 4) decompress and unwrap the inbound content
			List<LogicalHandler> handlerChain = new ArrayList<LogicalHandler>();
			try {
				// Order matters. On the way out, the payload is compressed first, then wrapped in
				// a SOAP 1.1 envelope, so the auth header is inserted into the header of that
				// envelope. On the way in, the content is decompressed and then unwrapped. The two
				// LogMessage handlers record the message before and after these steps.
				handlerChain.add(new LogMessage(Direction.Both, "uncompressed"));
				handlerChain.add(new CompressContent(Direction.Outbound, "/*"));
				handlerChain.add(new WrapInSoapEnvelope(Direction.Outbound, "1.1"));
				handlerChain.add(new InsertContent(
										Direction.Outbound,
										this.getAuthenticationHeader(),
										"/soap11:Envelope/soap11:Header{xmlns:soap11='http://schemas.xmlsoap.org/soap/envelope/'}"));
				handlerChain.add(new DecompressContent(Direction.Inbound, "/*"));
				handlerChain.add(new UnwrapSoapEnvelope(Direction.Inbound));
				handlerChain.add(new LogMessage(Direction.Both, "compressed"));
			} catch (Exception e) {
				throw new RuntimeException("Failed to configure handler chain", e);
			}

			// create JAXB representation of call
			WmSessionCreate wmSessionCreate = new WmSessionCreate();
			// and set the session create request content object
			wmSessionCreate.setSessionCreateRQ(sessionCreateRQ);

			// write it to the connnection wrapped in a handler chain a stream
			OutputStream os = new HandlerChainOutputStream(
										connection.getOutputStream(),
										handlerChain);
			this.jaxbContext.createMarshaller().marshal(
					wmSessionCreate,
					os);
			// Closing the output stream completes the request body. The response is only read
			// after this point.
			os.close();

			// do the call
			InputStream is = new HandlerChainInputStream(
										connection.getInputStream(),
										handlerChain);
			Object resObject = this.jaxbContext.createUnmarshaller().unmarshal(new InputStreamReader(is));
			is.close();

			// The unmarshaller may return the bare object or a JAXBElement wrapper, depending on
			// how the root type is mapped, so both cases are accepted.
			if(resObject instanceof JAXBElement) {
				resObject = ((JAXBElement<?>)resObject).getValue();
			}
			// If the response is of a different type, a ClassCastException is thrown and converted
			// by the catch below.
			return ((WmSessionCreateResponse)resObject).getSessionCreateRS();
		} catch (Exception e) {
			throw new RuntimeException("wmLowFare call failed: " + e.toString(), e);
		}
	}

	/**
     * Plain XML/HTTP calls are not supported.
     *
     * @param xmlRequest requests
     * @return never returns, always throws
	 */
	public String wmSessionCreateXml( @WebParam(name = "xmlRequest", targetNamespace = "http://dornefen.com/wsSessionCreate") String xmlRequest){
		// Only the object-based SOAP operation is implemented. This variant always throws.
		throw new RuntimeException("Plain XML/HTTP version not supported");
	}

	@Override
	public SessionCloseRS wmSessionClose(@WebParam(name = "SessionCloseRQ", targetNamespace = "http://dornefen.com/wsSessionClose") SessionCloseRQ sessionCloseRQ) {
		// Same pattern as wmSessionCreate, but sent to the session close endpoint.
		try {
			// get the connection
			HttpURLConnection connection = HttpConnectionFactory
					.openXmlOverHttpConnection(this.sessionCloseEndpointAddress);


			// build handler chain i.e. how you deal with the messages:
			// 1) log and compress the outbound contents
			// 2) wrap them in a SOAP 1.1 envelope
			// 3) insert the auth header into the SOAP header
			// 4) decompress and unwrap the inbound content
			List<LogicalHandler> handlerChain = new ArrayList<LogicalHandler>();
			try {
				handlerChain.add(new LogMessage(Direction.Both, "uncompressed"));
				handlerChain.add(new CompressContent(Direction.Outbound, "/*"));
				handlerChain.add(new WrapInSoapEnvelope(Direction.Outbound, "1.1"));
				handlerChain.add(new InsertContent(
										Direction.Outbound,
										this.getAuthenticationHeader(),
										"/soap11:Envelope/soap11:Header{xmlns:soap11='http://schemas.xmlsoap.org/soap/envelope/'}"));
				handlerChain.add(new DecompressContent(Direction.Inbound, "/*"));
				handlerChain.add(new UnwrapSoapEnvelope(Direction.Inbound));
				handlerChain.add(new LogMessage(Direction.Both, "compressed"));
			} catch (Exception e) {
				throw new RuntimeException("Failed to configure handler chain", e);
			}

			// create JAXB representation of call
			WmSessionClose wmSessionClose = new WmSessionClose();
			// and set the session close request content object
			wmSessionClose.setSessionCloseRQ(sessionCloseRQ);

			// write it to the connnection wrapped in a handler chain a stream
			OutputStream os = new HandlerChainOutputStream(
										connection.getOutputStream(),
										handlerChain);
			this.jaxbContext.createMarshaller().marshal(
					wmSessionClose,
					os);
			os.close();

			// do the call
			InputStream is = new HandlerChainInputStream(
										connection.getInputStream(),
										handlerChain);

			Object resObject = this.jaxbContext.createUnmarshaller().unmarshal(new InputStreamReader(is));
			is.close();

			if(resObject instanceof JAXBElement) {
				resObject = ((JAXBElement<?>)resObject).getValue();
			}
			return ((WmSessionCloseResponse)resObject).getSessionCloseRS();
		} catch (Exception e) {
			throw new RuntimeException("wmLowFare call failed: " + e.toString(), e);
		}
	}

	/**
	 * Plain XML/HTTP calls are not supported.
	 *
	 * @param xmlRequest request
	 * @return never returns, always throws
	 */
	public String wmSessionCloseXml( @WebParam(name = "xmlRequest", targetNamespace = "http://dornefen.com/wsSessionClose") String xmlRequest){
		throw new RuntimeException("Plain XML/HTTP version not supported");
	}

	/**
	 * Same pattern as wmSessionCreate, but sent to the cryptic endpoint.
	 */
	@Override
	public CrypticRS wmCryptic(@WebParam(name = "CrypticRQ", targetNamespace = "http://dornefen.com/wsCryptic") CrypticRQ crypticRQ) {
		try {
			// get the connection
			HttpURLConnection connection = HttpConnectionFactory
					.openXmlOverHttpConnection(this.crypticEndpointAddress);


			// build handler chain i.e. how you deal with the messages:
			// 1) log and compress the outbound contents
			// 2) wrap them in a SOAP 1.1 envelope
			// 3) insert the auth header into the SOAP header
			// 4) decompress and unwrap the inbound content
			List<LogicalHandler> handlerChain = new ArrayList<LogicalHandler>();
			try {
				handlerChain.add(new LogMessage(Direction.Both, "uncompressed"));
				handlerChain.add(new CompressContent(Direction.Outbound, "/*"));
				handlerChain.add(new WrapInSoapEnvelope(Direction.Outbound, "1.1"));
				handlerChain.add(new InsertContent(
										Direction.Outbound,
										this.getAuthenticationHeader(),
										"/soap11:Envelope/soap11:Header{xmlns:soap11='http://schemas.xmlsoap.org/soap/envelope/'}"));
				handlerChain.add(new DecompressContent(Direction.Inbound, "/*"));
				handlerChain.add(new UnwrapSoapEnvelope(Direction.Inbound));
				handlerChain.add(new LogMessage(Direction.Both, "compressed"));
			} catch (Exception e) {
				throw new RuntimeException("Failed to configure handler chain", e);
			}

			// create JAXB representation of call
			WmCryptic wmCryptic = new WmCryptic();
			// and set the cryptic request content object
			wmCryptic.setCrypticRQ(crypticRQ);

			// write it to the connnection wrapped in a handler chain a stream
			OutputStream os = new HandlerChainOutputStream(
										connection.getOutputStream(),
										handlerChain);
			this.jaxbContext.createMarshaller().marshal(
					wmCryptic,
					os);
			os.close();

			// do the call
			InputStream is = new HandlerChainInputStream(
										connection.getInputStream(),
										handlerChain);
			Object resObject = this.jaxbContext.createUnmarshaller().unmarshal(new InputStreamReader(is));
			is.close();

			if(resObject instanceof JAXBElement) {
				resObject = ((JAXBElement<?>)resObject).getValue();
			}
			return ((WmCrypticResponse)resObject).getCrypticRS();
		} catch (Exception e) {
			throw new RuntimeException("wmLowFare call failed: " + e.toString(), e);
		}
	}

	/**
	 * Plain XML/HTTP calls are not supported.
	 *
	 * @param xmlRequest a request
	 * @return never returns, always throws
	 */
	public String wmCrypticXml( @WebParam(name = "xmlRequest", targetNamespace = "http://dornefen.com/wsCryptic") String xmlRequest){
		throw new RuntimeException("Plain XML/HTTP version not supported");
	}

	/**
     * @return the &lt;TripXML&gt; authentication document as a document node.
     */
    private Node getAuthenticationHeader(){
    	try{
    		// build the document from an input stream
            InputStream container = new ByteArrayInputStream(("<TripXML xmlns=\"\">"
                                    +"<userName>USERNAME_PLACEHOLDER</userName>"
                                    +"<password>PASSWORD_PLACEHOLDER</password>"
                                    +"<compressed>true</compressed>"
                                    +"</TripXML>").getBytes());
            // A new header node is parsed on every call to this method, and each call builds a new
            // chain. The xmlns="" attribute keeps TripXML out of any default namespace once it is
            // inserted into the SOAP header.
            return NodeUtility.getNewDOMParser().parse(container).getDocumentElement();
    	}catch(Exception e){
    		throw new RuntimeException("Failed to create authentication header");
    	}
    }

    /**
     * Logger
     */
	private static final Logger LOGGER = Logger.getLogger(AutoInvoiceProxy.class.getName());

}
