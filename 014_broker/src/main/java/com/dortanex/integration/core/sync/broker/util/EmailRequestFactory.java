/*
 * Builds the HTML notification email sent when delivery of a request to an itinerary destination
 * fails. Callers take the single shared instance from getInstance and call
 * createDeliveryFailedEmailRequest. That method lets only permanent failures through to
 * createPermanentFailureEmailRequest, which fills a MessageFormat template with eight values from
 * extractRequestInformation. The extraction picks its fields by the runtime type of the request,
 * defaults each one to "n/a", and HTML-escapes every value before it is substituted. The class
 * keeps no mutable state; it holds only the static instance and the logger.
 */
package com.dortanex.integration.core.sync.broker.util;

import com.dortanex.communication.email.EmailAddress;
import com.dortanex.communication.email.HTMLMessage;
import com.dortanex.communication.email.SendEmailRequest;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.itinerary.sync.CreateItineraryRequest;
import com.dortanex.itinerary.sync.RemoveBookingRequest;
import com.dortanex.itinerary.sync.TripFinalisedRequest;
import com.dortanex.itinerary.sync.TripRemovedRequest;
import com.dortanex.itinerary.sync.UpdateBookingRequest;
import com.dortanex.itinerary.sync.service.FailureType;
import com.dortanex.transit._2008a.corporate.Order;
import com.dortanex.transit._2014a.trip.events.BookingConfirmedWithSupplier;
import com.dortanex.transit._2014a.trip.events.BookingEvent;
import com.dortanex.transit._2014a.trip.events.BookingRemoved;
import com.dortanex.transit._2014a.trip.events.BookingUpdated;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.logging.Logger;

public class EmailRequestFactory {

  /**
   * Private so that the static field holds the only instance, and getInstance hands out that same
   * object every time.
   */
  private EmailRequestFactory() {
    // EmailRequestFactory singleton.
  }

  /**
   * Creates an email request to be sent to the listed recipients.
   * 
   * An email request is created for destination delivery failures.
   * <p/>
   * 
   * @param request Request related to the failure.
   * @param failureType The type of delivery failure
   * @param exception Any related exception indicating the reason for the failure
   * @return The request for sending the email.
   */
  public SendEmailRequest createDeliveryFailedEmailRequest(final EmailAddress fromAddress, final Collection<EmailAddress> failureEmailAddresses,
      final Serializable request, final String destinationUri, final FailureType failureType, final Throwable exception, final String baseUrl) {
    // Calling equals on the constant means a null failureType does not throw. Any value other than
    // PERMANENT, null included, falls through to a null return, so callers must expect null.
    if (FailureType.PERMANENT.equals(failureType)) {
      logger.info("creating permanent failure email");
      return createPermanentFailureEmailRequest(fromAddress, failureEmailAddresses, request, destinationUri, exception, baseUrl);
    }

    // Only permanent failures produce an email.
    return null;
  }

  private SendEmailRequest createPermanentFailureEmailRequest(final EmailAddress from, final Collection<EmailAddress> failureEmailAddresses,
      final Serializable request, final String destinationUri, final Throwable exception, final String baseUrl) {
    // The pattern uses MessageFormat placeholders {0} to {7}. Doubled single quotes print as one
    // literal quote, because MessageFormat treats a lone quote as an escape. For example, ''{0}''
    // renders as 'Create Trip'. {4} appears twice, once in the href and once as the link text.
    // baseUrl goes into the pattern text itself rather than through a placeholder, so it is not
    // escaped like the arguments, and a null baseUrl appends the text null.
    final StringBuilder messageFormat = new StringBuilder();
    messageFormat.append("<html>")
        .append("<head>")
        .append("<title>Itinerary Destination Delivery Failure</title>")
        .append("</head>")
        .append("<body style=\"margin: 0; padding: 0;\">")
        .append(" <table>")
        .append("<tr>")
        .append(
            "<td>Please be advised that there was a permanent failure while processing a ''{0}'' for itinerary destination ''{1}''.</td>")
        .append("</tr>")
        .append("<tr>")
        .append("<td>See below for details:</td>")
        .append("</tr>")
        .append("<tr>")
        .append("<td>Order Number: {2}</td>")
        .append("</tr>")
        .append("<tr>")
        .append("<td>Company: {3}</td>")
        .append("</tr>")
        .append("<tr>")
        .append("<td>Trip: <a href=\"")
        .append(baseUrl)
        .append("/corporateInterface/viewItinerary.do?trip_id={4}\">{4}</a></td>")
        .append("</tr>")
        .append("<tr>")
        .append("<td>Supplier Booking Confirmation Number: {5}</td>")
        .append("</tr>")
        .append("<tr>")
        .append("<td>Internal Booking Number: {6}</td>")
        .append("</tr>")
        .append("<tr>")
        .append("<td>Reason for Failure: {7}</td>")
        .append("</tr>")
        .append("</table>")
        .append("</body>")
        .append("</html>");

    // The array order from extractRequestInformation must match the placeholder indices. A null
    // element is rendered by MessageFormat as the text null.
    String formattedText = MessageFormat.format(messageFormat.toString(), extractRequestInformation(request, destinationUri, exception));
    SendEmailRequest sendEmailRequest = new SendEmailRequest();
    // The recipient collection is passed through as given; the method does no filtering or null
    // check here.
    sendEmailRequest.setToRecipients(failureEmailAddresses);
    sendEmailRequest.setFrom(from);
    sendEmailRequest.setSubject("Itinerary Destination Delivery Failure");
    sendEmailRequest.setMessage(new HTMLMessage(formattedText));

    return sendEmailRequest;
  }

  /**
   * Returns exactly eight values in placeholder order: event type, destination, order number,
   * company, trip id, supplier booking number, internal booking number and failure reason. A
   * request of any type not listed below keeps "Unknown Event" and "n/a" everywhere except the
   * destination and the failure reason.
   */
  private Object[] extractRequestInformation(Serializable request, String destination, Throwable exception) {
    String eventType = "Unknown Event";
    String itineraryDestination = destination != null ? destination : "n/a";
    String orderNumber = "n/a";
    String company = "n/a";
    String tripId = "n/a";
    String supplierBookingNumber = "n/a";
    String internalBookingNumber = "n/a";
    // If an exception is present but its message is null, failureReason is null, and the email
    // shows null for the reason.
    String failureReason = exception != null ? exception.getMessage() : "n/a";

    // The three trip branches read order data through the null-safe Order helpers, but they
    // dereference the trip event and its internal trip id without checks, so both must be present.
    // These branches never set the two booking numbers, so those stay "n/a".
    if (request instanceof CreateItineraryRequest) {
      CreateItineraryRequest createItineraryRequest = (CreateItineraryRequest) request;
      eventType = "Create Trip";
      Order order = createItineraryRequest.getTripCreated().getOrder();
      orderNumber = getOrderNumber(order);
      company = getCompany(order);
      tripId = createItineraryRequest.getTripCreated().getInternalTripId().getId();
    } else if (request instanceof TripFinalisedRequest) {
      TripFinalisedRequest tripFinalisedRequest = (TripFinalisedRequest) request;
      eventType = "Finalise Trip";
      Order order = tripFinalisedRequest.getTripFinalised().getOrder();
      orderNumber = getOrderNumber(order);
      company = getCompany(order);
      tripId = tripFinalisedRequest.getTripFinalised().getInternalTripId().getId();
    } else if (request instanceof TripRemovedRequest) {
      TripRemovedRequest tripRemovedRequest = (TripRemovedRequest) request;
      eventType = "Remove Trip";
      Order order = tripRemovedRequest.getTripRemoved().getOrder();
      orderNumber = getOrderNumber(order);
      company = getCompany(order);
      tripId = tripRemovedRequest.getTripRemoved().getInternalTripId().getId();
    } else if (request instanceof CreateBookingRequest) {
      CreateBookingRequest createBookingRequest = (CreateBookingRequest) request;
      eventType = "Create Booking";
      BookingConfirmedWithSupplier bookingConfirmedWithSupplier = createBookingRequest.getBookingConfirmedWithSupplier();
      orderNumber = getOrderNumber(bookingConfirmedWithSupplier);
      company = getCompany(bookingConfirmedWithSupplier);
      tripId = bookingConfirmedWithSupplier.getInternalTripId().getId();
      internalBookingNumber = getInternalBookingNumber(bookingConfirmedWithSupplier);
      supplierBookingNumber = getSupplierBookingNumber(bookingConfirmedWithSupplier);
    } else if (request instanceof UpdateBookingRequest) {
      UpdateBookingRequest updateBookingRequest = (UpdateBookingRequest) request;
      eventType = "Update Booking";
      BookingUpdated bookingUpdate = updateBookingRequest.getBookingUpdate();
      orderNumber = getOrderNumber(bookingUpdate);
      company = getCompany(bookingUpdate);
      tripId = bookingUpdate.getInternalTripId().getId();
      internalBookingNumber = getInternalBookingNumber(bookingUpdate);
      supplierBookingNumber = getSupplierBookingNumber(bookingUpdate);
    } else if (request instanceof RemoveBookingRequest) {
      RemoveBookingRequest removeBookingRequest = (RemoveBookingRequest) request;
      eventType = "Remove Booking";
      BookingRemoved bookingRemove = removeBookingRequest.getBookingRemove();
      orderNumber = getOrderNumber(bookingRemove);
      company = getCompany(bookingRemove);
      tripId = bookingRemove.getInternalTripId().getId();
      internalBookingNumber = getInternalBookingNumber(bookingRemove);
      supplierBookingNumber = getSupplierBookingNumber(bookingRemove);
    }

    // Every value is escaped after extraction, so text such as a company name "A&B" appears as
    // A&amp;B and cannot add markup to the email body.
    return new Object[] { escapeHtml(eventType), escapeHtml(itineraryDestination), escapeHtml(orderNumber), escapeHtml(company),
        escapeHtml(tripId), escapeHtml(supplierBookingNumber), escapeHtml(internalBookingNumber), escapeHtml(failureReason) };
  }

  /**
   * Escapes the five HTML-significant characters, e.g. Tom's <A&B> becomes Tom&#39;s
   * &lt;A&amp;B&gt;.
   */
  private static String escapeHtml(String value) {
    // A null passes through unchanged, and MessageFormat later prints it as null.
    if (value == null) {
      return null;
    }
    // The input length is only the starting capacity; the builder grows as entities replace single
    // characters.
    StringBuilder escaped = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  private String getOrderNumber(Order order) {
    return (order != null && order.getOrderNumber() != null) ? order.getOrderNumber() : "n/a";
  }

  private String getCompany(Order order) {
    return (order != null && order.getCompany() != null) ? order.getCompany() : "n/a";
  }

  /**
   * This overload walks booking confirmation, then invoice, then client order, then order number,
   * checking each link. A missing link anywhere yields "n/a". The bookingEvent argument itself is
   * not null-checked.
   */
  private String getOrderNumber(BookingEvent bookingEvent) {
    return (bookingEvent.getBookingConfirmation() != null && bookingEvent.getBookingConfirmation().getInvoice() != null
        && bookingEvent.getBookingConfirmation().getInvoice().getClientOrder() != null && bookingEvent.getBookingConfirmation().getInvoice()
        .getClientOrder().getOrderNumber() != null) ? bookingEvent.getBookingConfirmation().getInvoice().getClientOrder().getOrderNumber() : "n/a";
  }

  /**
   * Uses the same chain as the order number, ending at the client order's company.
   */
  private String getCompany(BookingEvent bookingEvent) {
    return (bookingEvent.getBookingConfirmation() != null && bookingEvent.getBookingConfirmation().getInvoice() != null
        && bookingEvent.getBookingConfirmation().getInvoice().getClientOrder() != null && bookingEvent.getBookingConfirmation().getInvoice()
        .getClientOrder().getCompany() != null) ? bookingEvent.getBookingConfirmation().getInvoice().getClientOrder().getCompany() : "n/a";
  }

  /**
   * Only the internal booking id object is checked. If its getId returns null, the null flows on
   * to escapeHtml and is printed as null.
   */
  private String getInternalBookingNumber(BookingEvent bookingEvent) {
    return (bookingEvent.getInternalBookingId() != null) ? bookingEvent.getInternalBookingId().getId() : "n/a";
  }

  /**
   * Returns the supplier reference from the booking confirmation, or "n/a" when the confirmation
   * or the reference is missing.
   */
  private String getSupplierBookingNumber(BookingEvent bookingEvent) {
    return (bookingEvent.getBookingConfirmation() != null && bookingEvent.getBookingConfirmation()
        .getSupplierReference() != null) ? bookingEvent.getBookingConfirmation().getSupplierReference() : "n/a";
  }

  /**
   * The instance is created eagerly when the class initialises, so no locking is needed here.
   */
  public static EmailRequestFactory getInstance() {
    return emailRequestFactory;
  }

  private static EmailRequestFactory emailRequestFactory = new EmailRequestFactory();
  static final Logger logger = Logger.getLogger(EmailRequestFactory.class.getName());
}
