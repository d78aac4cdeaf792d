/**
 * Binds the service package's fault beans to the service namespace, and qualifying also puts local
 * elements in it.
 */
@XmlSchema(namespace = "http://dortanex.com/transIT/2008A/purchase/control/service", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.transit._2008a.purchase.control.service;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
