// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.common_v30_0;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds a traveller's name, phones and emails; each list is created empty on its first get, so it
 * is never null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class BookingTraveler implements Serializable {

	private static final long serialVersionUID = 1L;

	private BookingTravelerName bookingTravelerName;
	private List<PhoneNumber> phoneNumber;
	private List<Email> email;

	public BookingTravelerName getBookingTravelerName() {
		return bookingTravelerName;
	}

	public void setBookingTravelerName(BookingTravelerName value) {
		this.bookingTravelerName = value;
	}

	public List<PhoneNumber> getPhoneNumber() {
		if (phoneNumber == null) {
			phoneNumber = new ArrayList<PhoneNumber>();
		}
		return this.phoneNumber;
	}

	public List<Email> getEmail() {
		if (email == null) {
			email = new ArrayList<Email>();
		}
		return this.email;
	}

}
