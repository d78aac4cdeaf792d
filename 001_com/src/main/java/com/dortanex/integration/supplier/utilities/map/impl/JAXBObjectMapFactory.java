/*
 * Builds a SimpleObjectMap from an XML object-map document. The document is unmarshalled with an
 * internal JAXB context for the map schema. Each entry's key elements then become a set key with
 * its values added beneath, and an optional default entry becomes the map's fallback list. Values
 * that arrive as DOM nodes are unmarshalled with the caller's valueContext when one is given and
 * unwrapped from JAXBElement, while other values are stored as they are. The two public methods
 * differ only in where the XML comes from: a resource found through this class's class loader,
 * opened and closed here, or a stream the caller supplies and keeps open.
 */
package com.dortanex.integration.supplier.utilities.map.impl;

import com.dortanex.integration.supplier.utilities.map.ObjectMap;
import com.dortanex.integration.supplier.utilities.map.ObjectMapFactory;
import com.dortanex.suppliers.utilities.map.xml.Entry;
import com.dortanex.suppliers.utilities.map.xml.ObjectFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Node;

public class JAXBObjectMapFactory extends ObjectMapFactory {

    @Override
    @SuppressWarnings("unchecked")
    public ObjectMap createObjectMap(String resource, JAXBContext valueContext) throws IOException, JAXBException {
        // A null URL means the name is not visible to this class's loader; it is reported as an
        // IOException before anything is parsed.
        URL resource_url = this.getClass().getClassLoader().getResource(resource);
        if (resource_url == null) {
            throw new IOException("No such resource: " + resource);
        } else {
            logger.fine("Creating new object map from " + resource_url);
            com.dortanex.suppliers.utilities.map.xml.ObjectMap xml_map;
            // The resource stream closes as soon as the document is unmarshalled, before any
            // values are converted.
            try (InputStream resource_stream = resource_url.openStream()) {
                xml_map = getInternalContext().createUnmarshaller().unmarshal(new StreamSource(resource_stream),
                                                                              com.dortanex.suppliers.utilities.map.xml.ObjectMap.class).getValue();
            }

            SimpleObjectMap som = new SimpleObjectMap();

            for (Entry entry_from_xml : xml_map.getEntry()) {
                // Registering the key first with a null value keeps an entry that has no values as
                // a key with an empty list. get then returns [] for it instead of falling back to
                // the default entry.
                som.addValue(new HashSet<String>(entry_from_xml.getKey()), null);

                for (Object o : entry_from_xml.getValue()) {
                    Object entry = o;

                    // With no valueContext, the DOM node itself is stored, since it is not a
                    // JAXBElement to unwrap; with one, a result such as JAXBElement<String> is
                    // stored as its String.
                    if (o instanceof Node) {
                        if (valueContext != null) {
                            entry = valueContext.createUnmarshaller().unmarshal((Node)o);
                        }
                        entry = entry instanceof JAXBElement ? ((JAXBElement<?>)entry).getValue() : entry;
                    } else {
                        entry = o;
                    }

                    // A fresh set per value means key order and repeats in the XML don't matter:
                    // keys (a,b) and (b,a,b) land on one entry, and repeated key sets merge their
                    // values.
                    som.addValue(new HashSet<String>(entry_from_xml.getKey()), entry);

                }
            }

            // Without a default entry the map keeps none, so get on an unknown key returns null.
            if (xml_map.getDefaultEntry() != null) {
                List<Object> defaults = new ArrayList<Object>();

                for (Object o : xml_map.getDefaultEntry().getValue()) {
                    Object entry = o;

                    if (o instanceof Node) {
                        if (valueContext != null) {
                            entry = valueContext.createUnmarshaller().unmarshal((Node)o);
                        }
                        entry = entry instanceof JAXBElement ? ((JAXBElement<?>)entry).getValue() : entry;
                    } else {
                        entry = o;
                    }

                    defaults.add(entry);
                    // Called once per value with the growing list; setDefaultEntry copies it each
                    // time, so the last call leaves every default value in document order. An
                    // empty default element therefore sets no default.
                    som.setDefaultEntry(defaults);

                }
            }

            return som;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObjectMap createObjectMap(InputStream stream, JAXBContext valueContext) throws IOException, JAXBException {

        logger.fine("Creating new object map from " + stream);
        // The caller's stream is read to the end of the document but not closed here.
        final com.dortanex.suppliers.utilities.map.xml.ObjectMap xml_map = getInternalContext().createUnmarshaller().unmarshal(
                                                                                                                                  new StreamSource(
                                                                                                                                                   stream),
                                                                                                                                  com.dortanex.suppliers.utilities.map.xml.ObjectMap.class).getValue();

        final SimpleObjectMap som = new SimpleObjectMap();

        for (Entry entry_from_xml : xml_map.getEntry()) {
            // Key handling matches the resource variant: empty value lists are kept, and equal key
            // sets merge.
            som.addValue(new HashSet<String>(entry_from_xml.getKey()), null);

            for (Object o : entry_from_xml.getValue()) {
                Object entry = o;

                if (o instanceof Node) {
                    if (valueContext != null) {
                        entry = valueContext.createUnmarshaller().unmarshal((Node)o);
                    }
                    entry = entry instanceof JAXBElement ? ((JAXBElement<?>)entry).getValue() : entry;
                } else {
                    entry = o;
                }

                som.addValue(new HashSet<String>(entry_from_xml.getKey()), entry);

            }
        }

        if (xml_map.getDefaultEntry() != null) {
            List<Object> defaults = new ArrayList<Object>();

            for (Object o : xml_map.getDefaultEntry().getValue()) {
                Object entry = o;

                if (o instanceof Node) {
                    if (valueContext != null) {
                        entry = valueContext.createUnmarshaller().unmarshal((Node)o);
                    }
                    entry = entry instanceof JAXBElement ? ((JAXBElement<?>)entry).getValue() : entry;
                } else {
                    entry = o;
                }

                defaults.add(entry);
                // As in the resource variant, an empty default element leaves the map with no
                // default.
                som.setDefaultEntry(defaults);

            }

        }

        return som;
    }

    /**
     * Builds the context on first use and reuses it afterwards. A failure to create it reaches
     * callers as a RuntimeException rather than the declared JAXBException.
     */
    private static JAXBContext getInternalContext() {
        if (internalContext == null) {
            try {
                internalContext =
                    JAXBContext.newInstance("com.dortanex.suppliers.utilities.map.xml",
                                            ObjectFactory.class.getClassLoader());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return internalContext;
    }




    /**
     * Shared by all instances and stays null until getInternalContext first runs.
     */
    private static JAXBContext internalContext;
    private static final Logger logger = Logger.getLogger(JAXBObjectMapFactory.class.getName());

}
