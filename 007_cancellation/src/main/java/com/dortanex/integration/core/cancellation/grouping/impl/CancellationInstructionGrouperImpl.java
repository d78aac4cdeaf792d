/*
 * Splits cancellation instructions into per-supplier groups. Each instruction's booking URI
 * selects a confirmation from the supplied map, and that confirmation names the supplier URI.
 * Instructions are collected per URI in a map, and each map entry then becomes one
 * GroupedCancellationInstruction.
 */
package com.dortanex.integration.core.cancellation.grouping.impl;

import com.dortanex.integration.core.cancellation.grouping.CancellationInstructionGrouper;
import com.dortanex.integration.core.cancellation.grouping.GroupedCancellationInstruction;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.cancellation.CancellationInstruction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CancellationInstructionGrouperImpl implements CancellationInstructionGrouper {
    @Override
    public Collection<GroupedCancellationInstruction> group(Collection<CancellationInstruction> cancellationInstructions, Map<String, BookingConfirmation> bookingConfirmationsMap) {
        Map<String, Collection<CancellationInstruction>> resultMap = new HashMap<String, Collection<CancellationInstruction>>();

        for(CancellationInstruction ci : cancellationInstructions) {
            BookingConfirmation bookingConfirmation = bookingConfirmationsMap.get(ci.getBooking());
            // The first "cancelVia" entry wins when the list is not empty; otherwise the invoice
            // source is used. Example: instructions A and B have cancelVia ["s1","s9"] and C has
            // an empty cancelVia with invoice source "s2"; the result is two groups, s1 with A and
            // B, and s2 with C.
            String supplierUri = !bookingConfirmation.getCancelVia().isEmpty() ? bookingConfirmation.getCancelVia().iterator().next() : bookingConfirmation.getInvoice().getSource();

            // Creates the list lazily on a URI's first appearance. Within a group, instructions
            // keep their input order.
            Collection<CancellationInstruction> supplierInstructions = resultMap.get(supplierUri);
            if (supplierInstructions == null) {
                supplierInstructions = new ArrayList<CancellationInstruction>();
                resultMap.put(supplierUri, supplierInstructions);
            }
            supplierInstructions.add(ci);
        }

        return buildGroupedCancellationInstructionsFromResults(resultMap);
    }

    /**
     * Builds one holder per map entry. Group order follows HashMap iteration, so it is not the
     * input order.
     */
    private Collection<GroupedCancellationInstruction> buildGroupedCancellationInstructionsFromResults(Map<String, Collection<CancellationInstruction>> resultMap) {
        Collection<GroupedCancellationInstruction> results = new ArrayList<GroupedCancellationInstruction>();
        for(Map.Entry<String, Collection<CancellationInstruction>> entry : resultMap.entrySet()) {
            GroupedCancellationInstruction gci = new GroupedCancellationInstruction();
            gci.setSupplierURI(entry.getKey());
            gci.getCancellationInstructions().addAll(entry.getValue());
            results.add(gci);
        }
        return results;
    }

}
