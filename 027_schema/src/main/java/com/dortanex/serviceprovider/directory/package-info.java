/**
 * Gives every bean in this package one namespace, with local elements namespace-qualified too.
 */
@XmlSchema(namespace = "http://booking-hub.example/serviceprovider/directory", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.serviceprovider.directory;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
