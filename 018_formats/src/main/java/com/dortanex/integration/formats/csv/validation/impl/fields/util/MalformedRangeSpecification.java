/*
 * Checked exception whose message carries the range specification text that could not be parsed.
 */
package com.dortanex.integration.formats.csv.validation.impl.fields.util;

public class MalformedRangeSpecification extends Exception {
  public MalformedRangeSpecification(String msg) {
    super(msg);
  }
}
