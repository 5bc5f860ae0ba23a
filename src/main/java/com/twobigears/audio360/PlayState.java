package com.twobigears.audio360;

/**
 * Play state of a decoder: a new decoder and one that reached the end of its file are stopped.
 */
public enum PlayState {
  PLAYING, PAUSED, STOPPED;

  public final int swigValue() {
    return ordinal();
  }

  public static PlayState swigToEnum(int swigValue) {
    if (swigValue < 0 || swigValue >= values().length) {
      throw new IllegalArgumentException("No enum " + PlayState.class + " with value " + swigValue);
    }
    return values()[swigValue];
  }
}
