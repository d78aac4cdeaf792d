package com.dortanex.transit._2008a;

import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.flight.Flight;

@XmlType
@XmlSeeAlso({Flight.class, Accomodation.class})
public abstract class BaseService extends Service {

	private static final long serialVersionUID = 1L;

}
