/*
 * Checks the accounting remarks the enricher builds from a created trip's order and cost centre,
 * with and without its second constructor flag.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentRequest;
import com.dortanex.transit._2008a.corporate.CostCentre;
import com.dortanex.transit._2008a.corporate.Order;
import com.dortanex.transit._2012a.metadata.EmbeddedAtomicStatement;
import com.dortanex.transit._2014a.trip.events.TripCreated;
import com.norrito.schema.common_v30_0.AccountingRemark;

public class TWFEnricherTest {

	@Test
	public void theAccountRemarkTakesTheOrdersTagsInTheirSlotsOrElseTheCostCentre() throws Exception {
		TripCreated trip = new TripCreated();
		trip.setOrder(new Order());
		trip.getOrder().setOrderNumber("PO-7");
		trip.getOrder().getMeta().add(tag("Responsibility", "R1"));
		trip.getOrder().getMeta().add(tag("Client_Reference5", "X"));
		trip.setCostCentre(new CostCentre());
		trip.getCostCentre().setName("A-B-C");
		// By default the order number gives O*PO-7, and in the A remark Responsibility fills the
		// first slot and Client_Reference5 the fourth, leaving the two between empty.
		assertEquals("[AC*D1, O*PO-7, A*D1/R1///X, V*GEN, Y*MOR, C*RA2]", remarks(new TWFEnricher("D1"), trip).toString());
		// With the flag true the order is ignored: no O remark, and the cost-centre name split at
		// its hyphens fills the slots.
		assertEquals("[AC*D1, A*D1/A/B/C, V*GEN, Y*MOR, C*RA2]", remarks(new TWFEnricher("D1", true), trip).toString());
		trip.getCostCentre().setName("ABC");
		// A name with no hyphen fills nothing, leaving four empty slots.
		assertEquals("[AC*D1, A*D1////, V*GEN, Y*MOR, C*RA2]", remarks(new TWFEnricher("D1", true), trip).toString());
	}

	private static List<String> remarks(TWFEnricher enricher, TripCreated trip) throws Exception {
		List<String> remarks = new ArrayList<String>();
		for (AccountingRemark remark : enricher.apply(new EnrichmentRequest("3PZ6", "http://www.saica.co.za", trip)).getUniversalModifyCmd().get(0)
				.getUniversalAdd().getAccountingRemark()) {
			remarks.add(remark.getRemarkData());
		}
		return remarks;
	}

	/**
	 * A metadata tag whose predicate names the slot and whose value fills it.
	 */
	private static EmbeddedAtomicStatement tag(String predicate, String value) {
		EmbeddedAtomicStatement tag = new EmbeddedAtomicStatement();
		tag.setPredicate(predicate);
		tag.setValue(value);
		return tag;
	}
}
