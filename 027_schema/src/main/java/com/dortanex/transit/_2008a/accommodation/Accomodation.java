package com.dortanex.transit._2008a.accommodation;

import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.BaseService;

@XmlType
public class Accomodation extends BaseService {

	private static final long serialVersionUID = 1L;

}
