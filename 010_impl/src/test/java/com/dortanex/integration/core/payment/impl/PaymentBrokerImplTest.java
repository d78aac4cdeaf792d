package com.dortanex.integration.core.payment.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.dortanex.transit._2008a.booking.Invoice;
import com.dortanex.transit._2008a.payment.Card;
import com.dortanex.transit._2008a.payment.VirtualCard;
import com.dortanex.transit._2008a.settlement.PaymentGroup;
import com.dortanex.transit._2008a.settlement.PaymentInstruction;

/**
 * Payment instructions are grouped by the supplier that settles each invoice and by payment mechanism.
 */
public class PaymentBrokerImplTest {

	@Test
	public void instructionsAreGroupedBySettlingSupplierAndMechanism() {
		Card card = new Card();
		VirtualCard virtualCard = new VirtualCard();
		List<Invoice> invoices = Arrays.asList(invoice("i1", "urn:airline", null), invoice("i2", "urn:hotels", "urn:bank"),
				invoice("i3", "urn:airline", null));

		Map<String, List<PaymentGroup>> groups = PaymentBrokerImpl.groupPaymentRequestsBySupplier(
				Arrays.asList(group(card, "i1", "i2"), group(virtualCard, "i3")), invoices);

		assertEquals(2, groups.get("urn:airline").size());
		assertSame(card, groups.get("urn:airline").get(0).getPaymentMechanism());
		assertSame(virtualCard, groups.get("urn:airline").get(1).getPaymentMechanism());
		assertEquals("i2", groups.get("urn:bank").get(0).getPaymentInstruction().get(0).getInvoice());
	}

	@Test(expected = RuntimeException.class)
	public void anInvoiceThatWasNotRetrievedIsAnError() {
		PaymentBrokerImpl.groupPaymentRequestsBySupplier(Arrays.asList(group(new Card(), "i9")),
				Arrays.asList(invoice("i1", "urn:airline", null)));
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
