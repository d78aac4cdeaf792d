/*
 * Immutable pair of bounds; a max of Integer.MAX_VALUE prints as *, so Range(0, Integer.MAX_VALUE)
 * prints 0..*.
 */
package com.dortanex.integration.formats.csv.validation.impl.fields.util;

/**
 * An inclusive range of whole numbers, as RangeParser reads it.
 */
public class Range {

  public Range(int min, int max) {
    this.min = min;
    this.max = max;
  }

  public int getMin() {
    return min;
  }

  public int getMax() {
    return max;
  }

  public boolean containsInclusive(int value) {
    // Both ends count, so 1..5 contains 1 and 5 but not 6.
    return value >= min && value <= max;
  }

  @Override
  public String toString() {
    return min + ".." + (max == Integer.MAX_VALUE ? "*" : String.valueOf(max));
  }

  private final int min;
  private final int max;
}
