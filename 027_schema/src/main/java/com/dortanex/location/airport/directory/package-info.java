/**
 * Puts this package's types in one namespace, with local elements namespace-qualified.
 */
@XmlSchema(namespace = "http://dortanex.com/location/airport/directory", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dortanex.location.airport.directory;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
