package com.dortanex.transit._2008a;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * Where a location is; the concrete kinds are its subclasses.
 */
@XmlType
public abstract class Locator implements Serializable {

	private static final long serialVersionUID = 1L;

}
