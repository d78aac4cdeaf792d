/**
 * Places the corporate types in their namespace, with qualified element names.
 */
@XmlSchema(namespace = "http://dortanex.com/transIT/2008A/corporate", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.transit._2008a.corporate;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
