/*
 * Tests three things: the payment broker's static grouping, its processing of a request against
 * persistence and supplier fakes, and the component's supplier registry. Grouping keys each
 * invoice by its settleVia entry, or by its source when settleVia is empty, and keeps payment
 * mechanisms apart within one supplier. Processing retrieves the invoices, sends each supplier its
 * share and persists the response once; a supplier that throws affects only its own invoices. The
 * registry test checks that removing a replaced supplier does not remove the one that replaced it.
 */
package com.dortanex.integration.core.payment.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.dortanex.integration.core.payment.impl.osgi.Component;
import com.dortanex.transit._2008a.booking.Invoice;
import com.dortanex.transit._2008a.booking.SettlementStatus;
import com.dortanex.transit._2008a.payment.Card;
import com.dortanex.transit._2008a.payment.FixedCost;
import com.dortanex.transit._2008a.payment.PaymentMethod;
import com.dortanex.transit._2008a.payment.VirtualCard;
import com.dortanex.transit._2008a.persistence.RetrieveInvoicesResponse;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.settlement.PaymentGroup;
import com.dortanex.transit._2008a.settlement.PaymentInstruction;
import com.dortanex.transit._2008a.settlement.PaymentRequest;
import com.dortanex.transit._2008a.settlement.PaymentResult;
import com.dortanex.transit._2008a.settlement.Receipt;
import com.dortanex.transit._2008a.suppliers.SupplierPaymentRequest;
import com.dortanex.transit._2008a.suppliers.SupplierPaymentResponse;
import com.dortanex.transit._2008a.supplierssoap.Supplier;

/**
 * Payment instructions are grouped by the supplier that settles each invoice and by payment mechanism; a
 * supplier's failure or departure touches that supplier alone.
 */
public class PaymentBrokerImplTest {

	@Test
	public void instructionsAreGroupedBySettlingSupplierAndMechanism() {
		Card card = new Card();
		VirtualCard virtualCard = new VirtualCard();
		// i2 comes from urn:hotels but settles via urn:bank, so it goes to the bank; i1 and i3
		// have no settleVia and fall back to their source, urn:airline.
		List<Invoice> invoices = Arrays.asList(invoice("i1", "urn:airline", null), invoice("i2", "urn:hotels", "urn:bank"),
				invoice("i3", "urn:airline", null));

		Map<String, List<PaymentGroup>> groups = PaymentBrokerImpl.groupPaymentRequestsBySupplier(
				Arrays.asList(group(card, "i1", "i2"), group(virtualCard, "i3")), invoices);

		// urn:airline gets two groups because i1 was paid by card and i3 by virtual card; they
		// keep the order of the request and reference the very same mechanism objects.
		assertEquals(2, groups.get("urn:airline").size());
		assertSame(card, groups.get("urn:airline").get(0).getPaymentMechanism());
		assertSame(virtualCard, groups.get("urn:airline").get(1).getPaymentMechanism());
		assertEquals("i2", groups.get("urn:bank").get(0).getPaymentInstruction().get(0).getInvoice());
	}

	@Test(expected = RuntimeException.class)
	public void anInvoiceThatWasNotRetrievedIsAnError() {
		// i9 is requested, but only i1 was retrieved, so grouping throws.
		PaymentBrokerImpl.groupPaymentRequestsBySupplier(Arrays.asList(group(new Card(), "i9")),
				Arrays.asList(invoice("i1", "urn:airline", null)));
	}

	@Test
	public void aSupplierWhosePaymentTaskFailsFailsOnlyItsOwnInstructionsAndTheResponseIsPersisted() throws Exception {
		List<Invoice> invoices = Arrays.asList(invoice("i1", "urn:airline", null), invoice("i2", "urn:hotels", null));
		for (Invoice invoice : invoices) {
			invoice.setSettlementStatus(SettlementStatus.UNSETTLED);
			invoice.setTotal(new FixedCost());
		}
		List<Object> persisted = new ArrayList<Object>();
		PaymentBrokerImpl broker = new PaymentBrokerImpl();
		// retrieveInvoices answers both invoices; any other persistence call is recorded and
		// answered with null, so persisted counts the writes.
		broker.setPersistence((Persistence) Proxy.newProxyInstance(Persistence.class.getClassLoader(), new Class<?>[] {Persistence.class},
				(proxy, method, args) -> {
					if (method.getName().equals("retrieveInvoices")) {
						RetrieveInvoicesResponse response = new RetrieveInvoicesResponse();
						response.getInvoice().addAll(invoices);
						return response;
					}
					persisted.add(args[0]);
					return null;
				}));
		broker.getSuppliers().put("urn:airline", supplier(null));
		// The hotels supplier throws an Error on every call, while the airline supplier pays.
		broker.getSuppliers().put("urn:hotels", supplier(new NoClassDefFoundError("the supplier's bundle was refreshed")));
		PaymentRequest request = new PaymentRequest();
		request.getPaymentGroup().add(group(new PaymentMethod(), "i1", "i2"));

		List<PaymentResult> results = broker.processPayment(request).getResult();

		assertEquals(2, results.size());
		for (PaymentResult result : results) {
			// Compares two booleans: the result for i1 must be a Receipt and the result for i2
			// must not.
			assertEquals(result.getInvoice().equals("i1"), result instanceof Receipt);
		}
		// The failure of one supplier still leaves exactly one persistence write besides the
		// retrieval.
		assertEquals(1, persisted.size());
	}

	@Test
	public void aSupplierThatLeavesAfterItsReplacementRegisteredLeavesTheReplacement() {
		Component component = new Component();
		Map<String, Object> vendor = Collections.<String, Object>singletonMap("service.vendor", "urn:airline");
		Supplier older = supplier(null);
		Supplier newer = supplier(null);
		// Both registrations use the same service.vendor value, so the newer one takes the
		// urn:airline slot; removing the older one afterwards must leave the newer in place.
		component.addSupplier(older, vendor);
		component.addSupplier(newer, vendor);
		component.removeSupplier(older, vendor);
		assertTrue(component.getSuppliers().get("urn:airline") == newer);
	}

	/** A supplier that gives a receipt for each instruction it is asked to pay, or throws the failure. */
	private static Supplier supplier(Error failure) {
		// equals is answered by identity first, so any two suppliers made here are unequal; every
		// other call throws the failure when one is given.
		return (Supplier) Proxy.newProxyInstance(Supplier.class.getClassLoader(), new Class<?>[] {Supplier.class}, (proxy, method, args) -> {
			if (method.getName().equals("equals")) {
				return proxy == args[0];
			}
			if (failure != null) {
				throw failure;
			}
			SupplierPaymentResponse response = new SupplierPaymentResponse();
			// One receipt is made for each instruction in each group, carrying that instruction's
			// invoice.
			for (PaymentGroup group : ((SupplierPaymentRequest) args[0]).getPaymentGroup()) {
				for (PaymentInstruction instruction : group.getPaymentInstruction()) {
					Receipt receipt = new Receipt();
					receipt.setInvoice(instruction.getInvoice());
					response.getPaymentResults().add(receipt);
				}
			}
			return response;
		});
	}

	private static Invoice invoice(String uri, String source, String settleVia) {
		Invoice invoice = new Invoice();
		invoice.setUri(uri);
		invoice.setSource(source);
		if (settleVia != null) {
			invoice.getSettleVia().add(settleVia);
		}
		return invoice;
	}

	/**
	 * One instruction is added per invoice URI, in the order given.
	 */
	private static PaymentGroup group(com.dortanex.transit._2008a.payment.PaymentMechanism mechanism, String... invoices) {
		PaymentGroup group = new PaymentGroup();
		group.setPaymentMechanism(mechanism);
		for (String invoice : invoices) {
			PaymentInstruction instruction = new PaymentInstruction();
			instruction.setInvoice(invoice);
			group.getPaymentInstruction().add(instruction);
		}
		return group;
	}
}
