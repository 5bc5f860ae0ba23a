/*
 * Converts engine result codes to constants and back: swigValue is the constant's ordinal, and
 * swigToEnum accepts 0 (OK) or 1 (FAIL) and throws IllegalArgumentException for any other code.
 */
package com.twobigears.audio360;

/**
 * Result of an engine call.
 */
public enum EngineError {
  OK, FAIL;

  public final int swigValue() {
    return ordinal();
  }

  public static EngineError swigToEnum(int swigValue) {
    if (swigValue < 0 || swigValue >= values().length) {
      throw new IllegalArgumentException("No enum " + EngineError.class + " with value " + swigValue);
    }
    return values()[swigValue];
  }
}
