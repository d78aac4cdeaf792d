/*
 * Abstract factory for ObjectMaps read from a classpath resource name or an open stream, with
 * valueContext used to unmarshal values; getInstance returns a new JAXBObjectMapFactory on each
 * call.
 */
package com.dortanex.integration.supplier.utilities.map;

import com.dortanex.integration.supplier.utilities.map.impl.JAXBObjectMapFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public abstract class ObjectMapFactory {

    public abstract ObjectMap createObjectMap(String resource, JAXBContext valueContext) throws IOException,
        JAXBException;

    public abstract ObjectMap createObjectMap(InputStream stream, JAXBContext valueContext) throws IOException,
        JAXBException;

    public static ObjectMapFactory getInstance() {
        return new JAXBObjectMapFactory();
    }
}
