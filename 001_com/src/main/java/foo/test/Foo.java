/*
 * JAXB binds the field directly, mapping each Bar item to a repeated bar element.
 */
package foo.test;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Foo", propOrder = {
    "bar"
})
public class Foo {

	protected List<Bar> bar;

	public List<Bar> getBar() {
		// Creates the list lazily so callers never get null; items added to the returned list go
		// into this object.
		if (bar == null) {
            bar = new ArrayList<Bar>();
        }
        return this.bar;
    }
}
