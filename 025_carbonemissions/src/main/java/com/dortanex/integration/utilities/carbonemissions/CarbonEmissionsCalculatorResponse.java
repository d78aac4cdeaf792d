package com.dortanex.integration.utilities.carbonemissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlRootElement(name = "carbonEmissionsCalculatorResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class CarbonEmissionsCalculatorResponse {

	/**
	 * Stays null until set, so callers must not unbox it before a result has been stored.
	 */
	private Double totalKGOfCarbonEmissions;
	
	/**
	 * Derived values stored as key/value pairs
	 */
	private List<Pair> derivedValues = new ArrayList<Pair>();

	/**
	 * Gets the derived values as a map built from the pairs
	 * 
	 * @return A map of all derived values
	 */
	public Map<String, Object> getDerivedValues() {
		// Duplicate keys collapse in this map, so the value of the last pair with a given key
		// wins. The map is a fresh copy each call, and changes to it do not reach the response.
		Map<String, Object> m = new HashMap<String, Object>();
		for (Pair p : derivedValues) {
			m.put(p.getKey(), p.getVal());
		}
		return m;
	}
	
	/**
	 * Gets the list of pairs backing the derived values
	 * 
	 * @return	A list of all the derived values in terms of Pair objects
	 */
	public List<Pair> getDerivedValuesList() {
		// Returns the backing list itself, so changes made through it change this response, unlike
		// the map from getDerivedValues.
		return derivedValues;
	}

	public void setDerivedValues(List<Pair> derivedValues) {
		// Keeps the given list as the backing list with no copy, and a null here makes
		// getDerivedValues throw on iteration.
		this.derivedValues = derivedValues;
	}

	/**
	 * @return	The total amount of CO2 emissions released by the service being queried in kilograms
	 */
	public Double getTotalKGOfCarbonEmissions() {
		return totalKGOfCarbonEmissions;
	}

	public void setTotalKGOfCarbonEmissions(Double totalKGOfCarbonEmissions) {
		this.totalKGOfCarbonEmissions = totalKGOfCarbonEmissions;
	}
	
	

}
