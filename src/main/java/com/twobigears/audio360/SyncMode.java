package com.twobigears.audio360;

/**
 * Whether a file decoder keeps its own time or follows an external clock.
 */
public enum SyncMode {
  INTERNAL, EXTERNAL;

  public final int swigValue() {
    return ordinal();
  }

  public static SyncMode swigToEnum(int swigValue) {
    if (swigValue < 0 || swigValue >= values().length) {
      throw new IllegalArgumentException("No enum " + SyncMode.class + " with value " + swigValue);
    }
    return values()[swigValue];
  }
}
