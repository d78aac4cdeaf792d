/**
 * Puts this package's JAXB types in the vouchers namespace, with qualified elements.
 */
@XmlSchema(namespace = "http://dortanex.com/carrental/vouchers", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.carrental.vouchers;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
