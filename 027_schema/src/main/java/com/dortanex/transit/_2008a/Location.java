package com.dortanex.transit._2008a;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class Location implements Serializable {

	private static final long serialVersionUID = 1L;

}
