package com.dortanex.integration.formats.csv.validation.impl;

import com.dortanex.integration.formats.csv.schema._2011a.CSVSchema;
import com.dortanex.integration.formats.csv.validation.InvalidCSVSchema;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Loads CSV schema files, performing appropriate checks on the content
 */
public class SchemaLoader {
	
	/**
	 * Loades a Comma Separated Value field specification from XML
	 * @param in
	 * @return
	 * @throws IOException
	 * @throws InvalidCSVSchema
	 */
	public static CSVSchema loadSchema(InputStream in) throws IOException, InvalidCSVSchema {
		try {
			// DTDs and external entities are not resolved
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			// Turning off DTD support also stops entity expansion, so a schema file cannot make
			// the parser fetch or inline external content.
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLStreamReader reader = inputFactory.createXMLStreamReader(in);
			// The unmarshal call that takes a declared type returns a JAXBElement wrapper even
			// when the root element is not annotated as an XML root element.
			JAXBElement<CSVSchema> unmarshalledCsvs = getCSVSchemaContext().createUnmarshaller().unmarshal(reader, CSVSchema.class);
			return unmarshalledCsvs.getValue();
		} catch (XMLStreamException e) {
			throw new InvalidCSVSchema("Invalid CSV Schema (failed to read XML): " + e.getMessage());
		} catch (JAXBException e) {
			// A JAXBException that only wraps an IOException is rethrown as that IOException, so
			// callers can tell a failed read apart from bad schema content.
			if (e.getCause() != null && e.getCause() instanceof IOException) {
				throw (IOException) e.getCause();
			}
			throw new InvalidCSVSchema("Invalid CSV Schema (failed to unmarshal from XML)", e);
		}
	}
	
	/**
	 * Initialises JAXB and get context for unmarshalling CSV schemas
	 * @return
	 */
	public static JAXBContext getCSVSchemaContext() {
		// The context is created lazily and cached, with no synchronisation; two threads arriving
		// first may each build one, and the last assignment wins.
		if (csvsContext == null) {
			try {
				csvsContext = JAXBContext.newInstance("com.dortanex.integration.formats.csv.schema._2011a");
			} catch (JAXBException e) {
				// A context that cannot be built means the generated schema classes are unusable,
				// so this is treated as a programming error, not as an invalid schema.
				throw new RuntimeException("Failed to initialise JAXB Context for CSV Schemas", e);
			}
		}
		return csvsContext;
	}
	private static JAXBContext csvsContext = null;
}
