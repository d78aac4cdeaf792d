/*
 * A site-bound service, inheriting a Location from BaseService, that lists its facilities. The
 * list is created on first call, so callers add facilities to it rather than set it.
 */
package com.dortanex.transit._2008a.accommodation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.BaseService;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Accomodation extends BaseService {

	private static final long serialVersionUID = 1L;

	private List<AccomodationFacility> facility;

	public List<AccomodationFacility> getFacility() {
		if (facility == null) {
			facility = new ArrayList<AccomodationFacility>();
		}
		return facility;
	}

}
