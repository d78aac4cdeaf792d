// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.passive_v30_0;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class PassiveSegment implements Serializable {

	private static final long serialVersionUID = 1L;

	private Amount amount;
	private String key;
	private BigInteger travelOrder;
	private String segmentType;
	private String supplierCode;
	private String status;
	private BigInteger numberOfItems;
	private String startDate;
	private String endDate;
	private String origin;
	private String destination;
	private String flightNumber;
	private String classOfService;

	public void setAmount(Amount value) {
		this.amount = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String value) {
		this.key = value;
	}

	public BigInteger getTravelOrder() {
		return travelOrder;
	}

	public void setTravelOrder(BigInteger value) {
		this.travelOrder = value;
	}

	public void setSegmentType(String value) {
		this.segmentType = value;
	}

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String value) {
		this.supplierCode = value;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String value) {
		this.status = value;
	}

	public BigInteger getNumberOfItems() {
		return numberOfItems;
	}

	public void setNumberOfItems(BigInteger value) {
		this.numberOfItems = value;
	}

	public void setStartDate(String value) {
		this.startDate = value;
	}

	public void setEndDate(String value) {
		this.endDate = value;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String value) {
		this.origin = value;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String value) {
		this.destination = value;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String value) {
		this.flightNumber = value;
	}

	public String getClassOfService() {
		return classOfService;
	}

	public void setClassOfService(String value) {
		this.classOfService = value;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType
	public static class Amount implements Serializable {

		private static final long serialVersionUID = 1L;

		private String type;

		public void setType(String value) {
			this.type = value;
		}

	}

}
