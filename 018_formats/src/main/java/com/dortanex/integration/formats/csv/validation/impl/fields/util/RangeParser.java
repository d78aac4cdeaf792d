package com.dortanex.integration.formats.csv.validation.impl.fields.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RangeParser {

  /**
   * Parses a range specification and returns the corresponding Range instance.
   * @param rangeSpec
   *            a string describing the range
   * @throws MalformedRangeSpecification
   * @return a Range instance
   */
    public static Range parse(String rangeSpec) throws MalformedRangeSpecification {
    // matches() requires the whole string to fit, so "5x" or " 5" is rejected.
    Matcher matcher = rangePattern.matcher(rangeSpec);
    if (!matcher.matches()) throw new MalformedRangeSpecification(rangeSpec);
    if (matcher.group(1) != null) {
      // match found
      if (matcher.group(1).equals("*")) {
        // "*" stands for any length
        return new Range(0, Integer.MAX_VALUE);
      } else {
        int value = Integer.parseInt(matcher.group(1));
        // A single number fixes both bounds, e.g. "5" gives 5..5.
        return new Range(value, value);
      }
    } else if (matcher.group(3) != null && matcher.group(4) != null) {
      // range found
      int min = Integer.parseInt(matcher.group(3));
      // An open upper bound is read as Integer.MAX_VALUE, e.g. "3..*" gives 3..MAX_VALUE.
      int max = matcher.group(4).equals("*") ? Integer.MAX_VALUE : Integer.parseInt(matcher.group(4));
      return new Range(min, max);
    } else {
      throw new MalformedRangeSpecification(rangeSpec);
    }
  }

    /**
     * Group 1 is a lone number or "*"; groups 3 and 4 are the bounds of "min..max".
     */
    private static final Pattern rangePattern = Pattern.compile("(\\*|\\d+)|((\\d+)\\.\\.(\\*|\\d+))");
  

}
