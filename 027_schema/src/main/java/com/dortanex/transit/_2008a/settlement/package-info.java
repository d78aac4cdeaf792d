/**
 * Binds settlement types to the settlement namespace, qualifying local elements too.
 */
@XmlSchema(namespace = "http://dortanex.com/transIT/2008A/settlement", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.transit._2008a.settlement;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
