/*
 * Turns a SOAP fault into a RuntimeException whose message sums up the fault string and each
 * detail entry. handleFault first asks the base class whether the message direction applies, then
 * logs the whole message through printXml. It then walks the detail entries, reading each into one
 * of five generated error classes and passing it to a formatter. Every formatter appends to one
 * shared StringBuilder. The availability and modify formatters first write the common fields
 * through handleTypeErrorInfo, then add their own nested lists.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.proxy;

import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.fault.SoapFaultHandler;
import com.dortanex.xml.ws.confabulation.handlers.logging.LogMessage;
import com.norrito.schema.air_v30_0.AirSegmentError;
import com.norrito.schema.air_v30_0.AvailabilityErrorInfo;
import com.norrito.schema.air_v30_0.TypeBaseAirSegment;
import com.norrito.schema.common_v30_0.ErrorInfo;
import com.norrito.schema.common_v30_0.TypeErrorInfo;
import com.norrito.schema.universal_v30_0.UniversalModifyCommandError;
import com.norrito.schema.universal_v30_0.UniversalModifyErrorInfo;
import com.norrito.schema.uprofile_v20_0.FieldModifyErrorInfo;
import com.norrito.schema.uprofile_v20_0.ProfileSummaryErrorInfo;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.w3c.dom.Node;

public class UapiSoapFaultHandler extends SoapFaultHandler {

	public UapiSoapFaultHandler(Direction direction) {
		super(direction);
	}

	@Override
	public boolean handleFault(SOAPMessageContext context) {
		// When the direction does not apply, or the body holds no fault, the method returns true
		// and the handler chain carries on.
		if (directionIsRelevant(context)) {
			SOAPMessage msg = context.getMessage();
			try {
				SOAPBody soapBody = msg.getSOAPPart().getEnvelope().getBody();
				SOAPFault soapFault = soapBody.getFault();
				if (soapFault != null) {
					// The raw message is logged before the exception is thrown, so the full fault
					// XML is recorded even though processing stops here.
					printXml(context);
					
					// For a fault string "Invalid" with one ErrorInfo of code 123, the result
					// reads "Invalid. More detail:Code: 123, Description: ..., TransactionId: T1.
					// " with ". " closing each entry.
					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append(soapFault.getFaultString());
					stringBuilder.append(".");
					if (soapFault.getDetail() != null) {
						stringBuilder.append(" More detail:");

						Iterator detailEntries = soapFault
								.getDetail().getDetailEntries();

						while (detailEntries.hasNext()) {
							Object next = detailEntries.next();
							// Each entry arrives as an XML element; one of the service's error
							// elements is read into its generated class.
							try {
								// A new JAXBContext is built for every entry; an element that none
								// of the five classes maps to raises JAXBException and stays a DOM
								// node.
								next = JAXBContext.newInstance(UniversalModifyErrorInfo.class, AvailabilityErrorInfo.class, ErrorInfo.class,
										FieldModifyErrorInfo.class, ProfileSummaryErrorInfo.class).createUnmarshaller().unmarshal((Node) next);
							} catch (JAXBException e) {
								// Any other entry stays an element, reported as an unknown type below.
							}

							if (next instanceof UniversalModifyErrorInfo) {
								handleUniversalModifyErrorInfo(
										(UniversalModifyErrorInfo) next,
										stringBuilder);
							} else if (next instanceof AvailabilityErrorInfo) {
								handleAvailabilityErrorInfo(
										(AvailabilityErrorInfo) next,
										stringBuilder);
							} else if (next instanceof ErrorInfo
									|| next instanceof FieldModifyErrorInfo
									|| next instanceof ProfileSummaryErrorInfo) {
								// These three types share one formatter through their
								// TypeErrorInfo fields.
								handleTypeErrorInfo((TypeErrorInfo) next,
										stringBuilder);
							} else {
								stringBuilder.append("Unknown Detail Type: ");
								stringBuilder.append(next.toString());
							}
							stringBuilder.append(". ");
						}
					}
					// Throwing here replaces the fault with a RuntimeException carrying the built
					// summary.
					throw new RuntimeException(stringBuilder.toString());
				}
			} catch (SOAPException e) {
				// Failure to read the envelope is wrapped as well, so the caller always gets a
				// RuntimeException.
				throw new RuntimeException("Failed to extract SOAP body", e);
			}
		}
		return true;
	}

	private void handleTypeErrorInfo(TypeErrorInfo typeErrorInfo,
			StringBuilder stringBuilder) {
		stringBuilder.append("Code: ");
		stringBuilder.append(typeErrorInfo.getCode());
		stringBuilder.append(", Description: ");
		stringBuilder.append(typeErrorInfo.getDescription());
		stringBuilder.append(", Type: ");
		stringBuilder.append(typeErrorInfo.getType());
		stringBuilder.append(", Service: ");
		stringBuilder.append(typeErrorInfo.getService());
		stringBuilder.append(", TransactionId: ");
		stringBuilder.append(typeErrorInfo.getTransactionId());
	}

	private void handleAvailabilityErrorInfo(
			AvailabilityErrorInfo availabilityErrorInfo,
			StringBuilder stringBuilder) {
		handleTypeErrorInfo(availabilityErrorInfo, stringBuilder);
		// Each segment error adds ", AirSegmentError[ msg" and then "]". The flight fields appear
		// between them only when a segment is attached, so a bare error reads ", AirSegmentError[
		// msg]".
		for (AirSegmentError airSegmentError : availabilityErrorInfo.getAirSegmentError()) {
			stringBuilder.append(", AirSegmentError[ ");
			stringBuilder.append(airSegmentError.getErrorMessage());
			TypeBaseAirSegment airSegment = airSegmentError.getAirSegment();
			if (airSegment != null) {
				stringBuilder.append(", ArrivalTime: ");
				stringBuilder.append(airSegment.getArrivalTime());
				stringBuilder.append(", Carrier: ");
				stringBuilder.append(airSegment.getCarrier());
				stringBuilder.append(", ClassOfService: ");
				stringBuilder.append(airSegment.getCabinClass());
				stringBuilder.append(", DepartureTime: ");
				stringBuilder.append(airSegment.getDepartureTime());
				stringBuilder.append(", Destination: ");
				stringBuilder.append(airSegment.getDestination());
				stringBuilder.append(", FlightNumber: ");
				stringBuilder.append(airSegment.getFlightNumber());
				stringBuilder.append(", Group: ");
				stringBuilder.append(airSegment.getGroup());
				stringBuilder.append(", Key: ");
				stringBuilder.append(airSegment.getKey());
				stringBuilder.append(", Origin: ");
				stringBuilder.append(airSegment.getOrigin());
			}
			stringBuilder.append("]");
		}
	}

	private void handleUniversalModifyErrorInfo(
			UniversalModifyErrorInfo universalModifyErrorInfo,
			StringBuilder stringBuilder) {
		handleTypeErrorInfo(universalModifyErrorInfo, stringBuilder);
		// Each command error adds one bracketed pair of its command key and error text after the
		// common fields.
		for (UniversalModifyCommandError modifyCommandError : universalModifyErrorInfo
				.getUniversalModifyCommandError()) {
			stringBuilder.append(", UniversalModifyCommandError[ UniversalModifyCmdKey: ");
			stringBuilder.append(modifyCommandError.getUniversalModifyCmdKey());
			stringBuilder.append(", Error: ");
			stringBuilder.append(modifyCommandError.getValue());
			stringBuilder.append("]");
		}
	}

	private void printXml(SOAPMessageContext context) {
		try {
			// The 100000-byte size is only the starting capacity; the stream grows for larger
			// messages.
			ByteArrayOutputStream bos = new ByteArrayOutputStream(100000);
			context.getMessage().writeTo(bos);
			// Bytes are decoded with the platform default charset, and possible card details are
			// stripped before the text reaches the log.
			String msgText = LogMessage.stripPossibleCardDetails(new String(bos
					.toByteArray()));
			// The prefix comes from MESSAGE_OUTBOUND_PROPERTY: "OUT -> " for outbound, "IN <-- "
			// otherwise.
			logger.info((((Boolean) context
					.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY)).booleanValue() ? "OUT -> "
					: "IN <-- ") + msgText + "\n");
		} catch (Exception ex) {
			// Any failure while writing or logging the message becomes a RuntimeException, which
			// ends fault handling before the summary is built.
			throw new RuntimeException(ex);
		}
	}

	private static final Logger logger = Logger
			.getLogger(UapiSoapFaultHandler.class.getName());
}
