/*
 * Document-level error whose description and line-error causes are filled through inherited
 * setters.
 */
package com.dortanex.integration.formats.csv.validation.errors;

import java.io.Serializable;

public class FileError extends ValidationError implements Serializable
{ }
