// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
@XmlSchema(namespace = "http://www.dornefen.com/wscryptic", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dornefen.wscryptic;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
