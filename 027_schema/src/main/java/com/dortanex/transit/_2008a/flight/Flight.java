/*
 * Unlike the lists elsewhere, which are created lazily, the via and seat lists are built with the
 * object, so their getters always return the same list and callers fill it in place.
 */
package com.dortanex.transit._2008a.flight;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.BaseService;

/**
 * A flight from one airport to another, possibly through via airports, with its seats.
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Flight extends BaseService {

	private static final long serialVersionUID = 1L;

	private String number;
	/**
	 * The origin and destination may be null until they are set, and nothing keeps them different
	 * from each other.
	 */
	private Airport from;

	private Airport to;

	/**
	 * Nothing here sorts this list, so it keeps stops in the order they were added or read.
	 */
	private List<Airport> via = new ArrayList<Airport>();

	private List<SeatConfiguration> seat = new ArrayList<SeatConfiguration>();

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public Airport getFrom() {
		return from;
	}

	public void setFrom(Airport from) {
		this.from = from;
	}

	public Airport getTo() {
		return to;
	}

	public void setTo(Airport to) {
		this.to = to;
	}

	public List<Airport> getVia() {
		return via;
	}

	public List<SeatConfiguration> getSeat() {
		return seat;
	}

}
