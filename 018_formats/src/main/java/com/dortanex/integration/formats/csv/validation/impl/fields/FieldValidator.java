package com.dortanex.integration.formats.csv.validation.impl.fields;

import com.dortanex.integration.formats.csv.schema._2011a.FieldSpecification;
import com.dortanex.integration.formats.csv.validation.errors.FieldError;

/**
 * Interface definition for a class to validate values against the provided field specification
 */
public interface FieldValidator< T extends FieldSpecification > {
	/**
	 * Gets the field specification used by this validator
	 * @return
	 */
	public T getFieldSpecification();
	
	/**
	 * Performs a validation on the specified value against the container field specification
	 * @param value
	 * @return		Null if valid, detail of the invalidity otherwise
	 */
	public FieldError validate(String value);
}
