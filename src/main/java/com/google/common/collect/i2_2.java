package com.google.common.collect;

/** Argument checks for collection sizes. */
public final class i2_2 {
  public static int n(int value, String name) {
    if (value < 0) {
      throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
    }
    return value;
  }
}
