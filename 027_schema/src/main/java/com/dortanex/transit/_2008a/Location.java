package com.dortanex.transit._2008a;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.flight.Airport;

@XmlType
@XmlSeeAlso(Airport.class)
public class Location implements Serializable {

	private static final long serialVersionUID = 1L;

}
