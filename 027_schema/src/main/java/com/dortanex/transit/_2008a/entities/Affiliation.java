/*
 * Base of a person's affiliations with no fields; XmlSeeAlso tells JAXB about the loyalty-program
 * subtype, so a list of affiliations can hold it.
 */
package com.dortanex.transit._2008a.entities;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({LoyaltyProgram.class})
public class Affiliation implements Serializable {

	private static final long serialVersionUID = 1L;

}
