/*
 * Abstract base of cost allocations with no fields; XmlSeeAlso lets JAXB resolve the company
 * subtype when a mapping names only this base type.
 */
package com.dortanex.transit._2008a.corporate;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({CompanyCostAllocation.class})
public abstract class CostAllocation implements Serializable {

	private static final long serialVersionUID = 1L;

}
