// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
@XmlSchema(namespace = "http://www.norrito.com/schema/passive_v30_0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.norrito.schema.passive_v30_0;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
