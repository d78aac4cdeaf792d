package com.dortanex.integration.utilities.carbonemissions;

import com.dortanex.transit._2008a.Service;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The services to calculate the emissions of, with the configuration values (such as the
 * radiative factor) as key/value pairs
 */
@XmlType
@XmlRootElement(name = "carbonEmissionsCalculatorRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CarbonEmissionsCalculatorRequest {

	/**
	 * Both lists start empty and have no setters, so callers fill them through the getters, which
	 * hand back the live lists. JAXB reads the fields directly.
	 */
	private List<Pair> configurationPairs = new ArrayList<Pair>();

	private List<Service> serviceList = new ArrayList<Service>();

	public List<Pair> getConfigurationPairs() {
		return configurationPairs;
	}

	public List<Service> getServiceList() {
		return serviceList;
	}

}
