/**
 * Places every XML-bound type in this package in the accommodation-manager service namespace, and
 * qualifies local elements so child elements carry that namespace too.
 */
@XmlSchema(namespace = "http://dortanex.com/transIT/2008A/suppliers/accommodation/manager/service", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.transit._2008a.suppliers.accommodation.manager.service;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
