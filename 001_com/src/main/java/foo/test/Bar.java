package foo.test;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The item of Foo's bar list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Bar")
public class Bar {
}
