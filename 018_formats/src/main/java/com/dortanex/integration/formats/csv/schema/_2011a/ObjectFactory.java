package com.dortanex.integration.formats.csv.schema._2011a;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.dortanex.integration.formats.csv.schema._2011a package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Must match the package namespace so the root element is read and written under the same
	 * name.
	 */
	private final static QName _CsvSchema_QNAME = new QName("http://dortanex.com/integration/formats/csv/schema/2011A", "csvSchema");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.dortanex.integration.formats.csv.schema._2011a
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link CSVSchema }
	 * 
	 */
	public CSVSchema createCSVSchema() {
		return new CSVSchema();
	}

	/**
	 * Create an instance of {@link TemporalField }
	 * 
	 */
	public TemporalField createTemporalField() {
		return new TemporalField();
	}

	/**
	 * Create an instance of {@link StringField }
	 * 
	 */
	public StringField createStringField() {
		return new StringField();
	}

	/**
	 * Create an instance of {@link LineSpecification }
	 * 
	 */
	public LineSpecification createLineSpecification() {
		return new LineSpecification();
	}

	/**
	 * Create an instance of {@link NumericField }
	 * 
	 */
	public NumericField createNumericField() {
		return new NumericField();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CSVSchema }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://dortanex.com/integration/formats/csv/schema/2011A", name = "csvSchema")
	public JAXBElement<CSVSchema> createCsvSchema(CSVSchema value) {
		// Wraps the schema as the root csvSchema element; the null scope makes it global.
		return new JAXBElement<CSVSchema>(_CsvSchema_QNAME, CSVSchema.class, null, value);
	}

}
