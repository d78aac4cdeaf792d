/**
 * Puts this package's JAXB types in the voucher manager namespace, qualified.
 */
@XmlSchema(namespace = "http://dortanex.com/voucher/manager", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.voucher.manager;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
