package com.dortanex.transit._2008a.rental;

import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.vehicle.VehicleBasedTransit;

@XmlType
public class VehicleHire extends VehicleBasedTransit {

	private static final long serialVersionUID = 1L;

}
