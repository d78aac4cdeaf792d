/*
 * Exposes the cancellation broker as an OSGi component and web service endpoint, adding lifecycle,
 * binding and logging around the inherited broker logic. Activation and later updates both pass
 * configuration through one path that sets the supplier timeout. Bind and unbind callbacks copy
 * suppliers, persistence and purchase-control services into the inherited state. Suppliers are
 * keyed by their service.vendor property, so a bind and its unbind must carry the same value to
 * pair up. cancelBookings logs the request and the response around the inherited processing.
 */
package com.dortanex.integration.core.cancellation.impl.osgi;

import com.dortanex.integration.core.cancellation.impl.CancellationBrokerImpl;
import com.dortanex.transit._2008a.cancellation.CancellationRequest;
import com.dortanex.transit._2008a.cancellation.CancellationResponse;
import com.dortanex.transit._2008a.cancellation.ObjectFactory;
import com.dortanex.transit._2008a.jaxb.TransITJAXBContext;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.PurchaseControlDirectory;
import com.dortanex.transit._2008a.purchase.control.servicesoap.PurchaseControl;
import com.dortanex.transit._2008a.supplierssoap.Supplier;
import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.logging.LogMessage;

import java.util.Map;
import java.util.logging.Logger;

import javax.jws.WebService;

import org.osgi.service.component.ComponentContext;

@WebService(endpointInterface = "com.dortanex.transit._2008a.cancellation.servicesoap.CancellationBroker")
public class Component extends CancellationBrokerImpl {

	/**
	 * Named after the parent class, so records from this subclass fall under the parent's logger
	 * name and its level settings.
	 */
	private static final Logger logger = Logger.getLogger(CancellationBrokerImpl.class.getName());

	/**
	 * Delegates to modified so that the initial configuration and later updates are handled the
	 * same way; the context is not used.
	 */
	public void activate(final ComponentContext ctx, final Map<String, Object> configuration) {
		modified(configuration);
	}

	public void modified(final Map<String, Object> configuration) {
		Component.logger.fine("Reconfiguring");
		Component.logger.finer("Provided configuration: " + configuration);
		// When the key is absent, the timeout already set is left unchanged.
		if (configuration.containsKey("supplier.timeout")) {
			try {
				// Going through toString lets both a Long and a String value parse, so 30000L and
				// "30000" both give 30000. A value like "30s" throws, is caught below and only
				// logged, which keeps the previous timeout.
				super.setSupplierTimeout(Long.parseLong(configuration.get("supplier.timeout").toString()));
			} catch (final Exception e) {
				Component.logger.warning("Incorrect value (long required) for 'supplier.timeout': " + e);
			}
		}
	}

	public void deactivate(final ComponentContext ctx) {
	}

	public void addSupplier(final Supplier supplier, @SuppressWarnings("rawtypes") final Map properties) {
		// A supplier is accepted only if its service.vendor property is a String, since that
		// string becomes its map key.
		if ((supplier == null) || (properties == null) || !properties.containsKey("service.vendor")
				|| !(properties.get("service.vendor") instanceof String)) {
			Component.logger.warning(
					"Newly available supplier does not specify a 'service.vendor' property, ignoring");
			return;
		} else {
			final String supplierUri = String.valueOf(properties.get("service.vendor"));
			Component.logger.fine("New supplier available for cancellations: " + supplierUri);
			// put replaces any supplier already stored under the same vendor, so the most recent
			// bind for that vendor wins.
			super.getSuppliers().put(supplierUri, supplier);
		}
	}

	public void removeSupplier(final Supplier supplier, @SuppressWarnings("rawtypes") final Map properties) {
		if ((supplier == null) || (properties == null) || !properties.containsKey("service.vendor")
				|| !(properties.get("service.vendor") instanceof String)) {
			Component.logger.warning(
					"No-longer-available supplier dis not specify a 'service.vendor' property, ignoring");
			return;
		} else {
			final String supplierUri = String.valueOf(properties.get("service.vendor"));
			Component.logger.fine("Supplier no longer available for cancellations: " + supplierUri);
			// Removal goes by vendor key alone, so whichever supplier is currently stored under
			// that key is dropped, regardless of the instance passed in.
			super.getSuppliers().remove(supplierUri);
		}
	}

	public void setPersistence(final Persistence persistence, @SuppressWarnings("rawtypes") final Map properties) {
		Component.logger.fine("Persistence service available");
		super.setPersistence(persistence);
	}

	public void unsetPersistence(final Persistence persistence, @SuppressWarnings("rawtypes") final Map properties) {
		Component.logger
				.fine("Persistence service no longer available (cancellation calls will probably fail)");
		// Clears the reference without comparing it to the instance being unbound.
		super.setPersistence(null);
	}

	public void setPurchaseControlDirectory(final PurchaseControlDirectory purchaseControlDirectory,
			@SuppressWarnings("rawtypes") final Map properties) {
		Component.logger.fine("PurchaseControlDirectory service available");
		super.setPurchaseControlDirectory(purchaseControlDirectory);
	}

	public void unsetPurchaseControlDirectory(final PurchaseControlDirectory purchaseControlDirectory,
			@SuppressWarnings("rawtypes") final Map properties) {
		Component.logger.fine("PurchaseControlDirectory service no longer available (payment calls will probably fail)");
		super.setPurchaseControlDirectory(null);
	}

	public void setPurchaseControl(final PurchaseControl purchaseControl,
			@SuppressWarnings("rawtypes") final Map properties) {
		Component.logger.fine("PurchaseControl service available");
		super.setPurchaseControl(purchaseControl);
	}

	public void unsetPurchaseControl(final PurchaseControl purchaseControl,
			@SuppressWarnings("rawtypes") final Map properties) {
		Component.logger.fine("PurchaseControl service no longer available (payment calls will probably fail)");
		super.setPurchaseControl(null);
	}

	@Override
	public CancellationResponse cancelBookings(final CancellationRequest request) {
		// The factory wraps the request and the response as JAXB elements so they can be
		// marshalled for logging.
		final ObjectFactory objectFactory = new ObjectFactory();

		LogMessage.log(Direction.Inbound, objectFactory.createCancellationRequest(request),
				TransITJAXBContext.getContext(), null);
		// If the inherited call throws, the exception propagates and no outbound entry is logged.
		final CancellationResponse response = super.cancelBookings(request);
		LogMessage.log(Direction.Outbound, objectFactory.createCancellationResponse(response),
				TransITJAXBContext.getContext(), null);

		return response;
	}
}
