/*
 * Declares a trip-removal response type with no fields, carrying no data.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.trip.remove;

public class AdaptorTripRemovedResponse {

}
