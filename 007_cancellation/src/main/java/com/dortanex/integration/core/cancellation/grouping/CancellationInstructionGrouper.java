package com.dortanex.integration.core.cancellation.grouping;

import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.cancellation.CancellationInstruction;

import java.util.Collection;
import java.util.Map;

/**
 * Groups instructions to allow them to be passed to supplier services in one go.
 */
public interface CancellationInstructionGrouper {

    /**
     * Given a collection of cancellation instructions, groups the same by supplier cancellation service (as defined in the
     * corresponding booking confirmation's "cancelVia", if any, or otherwise via the booking confirmation's originating
     * invoice's "source").
     *
     * @param cancellationInstructions a list of cancellationInstructions to group
     * @param bookingConfirmationsMap   booking confirmations that correspond to the cancellationInstructions list
     * @return A collection of booking instructions by supplier.
     */
    Collection<GroupedCancellationInstruction> group(Collection<CancellationInstruction> cancellationInstructions, Map<String, BookingConfirmation> bookingConfirmationsMap);

}
