package com.dortanex.transit._2008a.vehicle;

import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.rental.VehicleHire;

@XmlType
@XmlSeeAlso(VehicleHire.class)
public class VehicleBasedTransit extends Service {

	private static final long serialVersionUID = 1L;

}
