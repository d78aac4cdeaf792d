/*
 * Abstract and without fields, so every time frame value must be a subclass, and BoundedTimeFrame
 * is the only kind its XmlSeeAlso registers.
 */
package com.dortanex.transit._2008a;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.time.BoundedTimeFrame;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({BoundedTimeFrame.class})
public abstract class TimeFrame implements Serializable {

	private static final long serialVersionUID = 1L;

}
