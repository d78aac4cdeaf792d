/*
 * Identifies one delivery queue by trip id and destination URI, both required. Equality and
 * hashing use both fields, so it works as a map key; QueueWorker uses it that way for its queue
 * handles and its task range.
 */
package com.dortanex.integration.core.sync.broker.engine;

import java.io.Serializable;
import java.util.Objects;

/**
 * QueueRef uniquely identifies a destination queue in the broker.
 */
public class QueueRef implements Serializable {
    private Long tripId;
    private String destinationUri;
    private static final long serialVersionUID = 8369448807253666323L;

    /**
     * Rejects a null trip id or URI up front, so every instance built this way holds two non-null
     * fields.
     */
    public QueueRef(Long tripId, String destinationUri) throws IllegalArgumentException {
        if (tripId == null) throw new IllegalArgumentException("tripId is null");
        if (destinationUri == null) throw new IllegalArgumentException("destinationUri is null");
        this.tripId = tripId;
        this.destinationUri = destinationUri;
    }

    public Long getTripId() {
        return tripId;
    }

    public String getDestinationUri() {
        return destinationUri;
    }

    public String toString() {
        return "QueueRef{" +
                "tripId=" + tripId +
                ", destinationUri='" + destinationUri + '\'' +
                '}';
    }

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		QueueRef other = (QueueRef) obj;
		if (Objects.equals(this.tripId, other.tripId)
				&& Objects.equals(this.destinationUri, other.destinationUri))
			return true;
		return false;
	}

	/**
	 * Hashes the same two fields that equals compares, keeping equal queue refs in the same hash
	 * bucket.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(this.tripId, this.destinationUri);
	}
    
    
}
