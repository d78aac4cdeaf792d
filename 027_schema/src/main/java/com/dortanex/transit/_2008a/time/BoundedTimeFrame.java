/*
 * A TimeFrame bounded by a start and an end TimePoint, and either point may be a date or a
 * date-time subclass.
 */
package com.dortanex.transit._2008a.time;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.TimeFrame;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class BoundedTimeFrame extends TimeFrame {

	/**
	 * Stored as given: the setters do not compare commence with complete, and either may be null.
	 */
	private TimePoint commence;
	private TimePoint complete;

	public TimePoint getCommence() {
		return commence;
	}

	public void setCommence(TimePoint commence) {
		this.commence = commence;
	}

	public TimePoint getComplete() {
		return complete;
	}

	public void setComplete(TimePoint complete) {
		this.complete = complete;
	}

}
