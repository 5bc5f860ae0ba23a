package com.twobigears.audio360;

/**
 * Channel layout of a file or a queue: mono, stereo and first-order ambisonics (four channels).
 */
public enum ChannelMap {
  MONO, STEREO, AMBIX_4;

  public final int swigValue() {
    return ordinal();
  }

  public static ChannelMap swigToEnum(int swigValue) {
    if (swigValue < 0 || swigValue >= values().length) {
      throw new IllegalArgumentException("No enum " + ChannelMap.class + " with value " + swigValue);
    }
    return values()[swigValue];
  }
}
