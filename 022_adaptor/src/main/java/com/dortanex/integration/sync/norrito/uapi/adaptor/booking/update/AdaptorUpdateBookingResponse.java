/*
 * Holds one UpdateBookingResponse in a mutable wrapper that can be filled at construction or later
 * through the setter, and adds no logic of its own.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.update;

import com.dortanex.itinerary.sync.UpdateBookingResponse;

public class AdaptorUpdateBookingResponse
{
	private UpdateBookingResponse updateBookingResponse;

	/**
	 * Leaves the wrapped response null until setUpdateBookingResponse is called, so getters may
	 * return null.
	 */
	public AdaptorUpdateBookingResponse()
	{
	}

	public AdaptorUpdateBookingResponse(UpdateBookingResponse updateBookingResponse)
	{
		this.updateBookingResponse = updateBookingResponse;
	}

	public UpdateBookingResponse getUpdateBookingResponse()
	{
		return updateBookingResponse;
	}

	public void setUpdateBookingResponse(UpdateBookingResponse updateBookingResponse)
	{
		this.updateBookingResponse = updateBookingResponse;
	}
}
