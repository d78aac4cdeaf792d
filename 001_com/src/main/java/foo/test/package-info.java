/**
 * Places this package's types in the urn:foo:test namespace, with namespace-qualified local
 * elements.
 */
@XmlSchema(namespace = "urn:foo:test", elementFormDefault = XmlNsForm.QUALIFIED)
package foo.test;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
