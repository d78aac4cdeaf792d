/*
 * Registry that JAXB uses to create Foo and Bar instances.
 */
package foo.test;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public Foo createFoo() {
		return new Foo();
	}

	public Bar createBar() {
		return new Bar();
	}
}
