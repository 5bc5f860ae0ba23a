package com.twobigears.audio360;

/**
 * What the engine tells a DecoderEventListener: a stream reached its end, or a looping file started over.
 */
public enum Event {
  END_OF_STREAM, LOOPED;

  public final int swigValue() {
    return ordinal();
  }

  public static Event swigToEnum(int swigValue) {
    if (swigValue < 0 || swigValue >= values().length) {
      throw new IllegalArgumentException("No enum " + Event.class + " with value " + swigValue);
    }
    return values()[swigValue];
  }
}
