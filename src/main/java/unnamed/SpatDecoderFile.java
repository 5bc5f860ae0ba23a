/*
 * Drives a native decoder that plays a spatial audio asset from a path. open loads the asset,
 * optionally with settings and a channel map. The transport, seeking, timing, sync, fade and
 * looping calls then pass straight to native code through cPtr. The class keeps a Java reference
 * to the registered event listener, so the listener stays reachable while the decoder holds it.
 * setEventListener swaps listeners in a fixed order: store, register natively, then delete the old
 * one.
 */
package unnamed;

import com.twobigears.audio360.ChannelMap;
import com.twobigears.audio360.EngineError;
import com.twobigears.audio360.SyncMode;

public class SpatDecoderFile extends SpatDecoderInterface {
  /**
   * This class's own native address, distinct from the upcast address held by the superclass.
   */
  private transient long cPtr;
  /**
   * Strong reference to the listener registered with native code; only setEventListener changes
   * it.
   */
  private DecoderEventListener eventListener;

  protected SpatDecoderFile(long ptr, boolean memoryOwn) {
    super(com.twobigears.audio360.Audio360JNI.SpatDecoderFile_SWIGUpcast(ptr), memoryOwn);
    cPtr = ptr;
  }

  protected static long getCPtr(SpatDecoderFile obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public synchronized void delete() {
    // Each level zeroes its own address before calling super.delete, so the clearing walks up the
    // hierarchy from this class.
    if (cPtr != 0) {
      if (cMemOwn) {
        cMemOwn = false;
        // cMemOwn is cleared before throwing, so a second delete skips the throw and still clears
        // the addresses up the chain.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      cPtr = 0;
    }
    super.delete();
  }

  /**
   * The new listener is stored and registered; null registers address 0. The listener being
   * replaced is then deleted on the Java side, unless it is the same one.
   */
  public void setEventListener(DecoderEventListener eventListener) {
    // Release the previous listener once the new one is registered, unless it is the same.
    DecoderEventListener previous = this.eventListener;
    this.eventListener = eventListener;
    setEventListenerInternal(this.eventListener);
    // Deleting only after registration means the native side no longer points at the old listener
    // when it is freed; passing the same listener again keeps it alive.
    if(previous != null && previous != eventListener) {
      previous.delete();
    }
  }

  public EngineError open(String streamPath, ChannelMap directChannelRotation) {
    // directChannelRotation must not be null: its swigValue() is read before the native call and
    // would throw NullPointerException.
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.SpatDecoderFile_open__SWIG_0(cPtr, this, streamPath, directChannelRotation.swigValue()));
  }

  public EngineError open(String streamPath) {
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.SpatDecoderFile_open__SWIG_1(cPtr, this, streamPath));
  }

  public EngineError open(String streamPath, DecoderSettings settings, ChannelMap directChannelRotation) {
    // A null settings object passes address 0.
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.SpatDecoderFile_open__SWIG_2(cPtr, this, streamPath, DecoderSettings.getCPtr(settings), settings, directChannelRotation.swigValue()));
  }

  public EngineError open(String streamPath, DecoderSettings settings) {
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.SpatDecoderFile_open__SWIG_3(cPtr, this, streamPath, DecoderSettings.getCPtr(settings), settings));
  }

  public void close() {
    com.twobigears.audio360.Audio360JNI.SpatDecoderFile_close(cPtr, this);
  }

  public boolean isOpen() {
    return com.twobigears.audio360.Audio360JNI.SpatDecoderFile_isOpen(cPtr, this);
  }

  public EngineError seekToSample(long sampleIdx) {
    // The native seek result is mapped to EngineError; this takes a long sample index, while
    // seekToMs takes a float position.
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.SpatDecoderFile_seekToSample(cPtr, this, sampleIdx));
  }

  public EngineError seekToMs(float msPos) {
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.SpatDecoderFile_seekToMs(cPtr, this, msPos));
  }

  public long getElapsedTimeInSamples() {
    return com.twobigears.audio360.Audio360JNI.SpatDecoderFile_getElapsedTimeInSamples(cPtr, this);
  }

  public double getElapsedTimeInMs() {
    return com.twobigears.audio360.Audio360JNI.SpatDecoderFile_getElapsedTimeInMs(cPtr, this);
  }

  public long getAssetDurationInSamples() {
    return com.twobigears.audio360.Audio360JNI.SpatDecoderFile_getAssetDurationInSamples(cPtr, this);
  }

  public float getAssetDurationInMs() {
    return com.twobigears.audio360.Audio360JNI.SpatDecoderFile_getAssetDurationInMs(cPtr, this);
  }

  public void setSyncMode(SyncMode mode) {
    // A null mode throws NullPointerException at swigValue() before reaching native code.
    com.twobigears.audio360.Audio360JNI.SpatDecoderFile_setSyncMode(cPtr, this, mode.swigValue());
  }

  public SyncMode getSyncMode() {
    return SyncMode.swigToEnum(com.twobigears.audio360.Audio360JNI.SpatDecoderFile_getSyncMode(cPtr, this));
  }

  public void setExternalClockInMs(double externalClockMs) {
    com.twobigears.audio360.Audio360JNI.SpatDecoderFile_setExternalClockInMs(cPtr, this, externalClockMs);
  }

  public void setFreewheelTimeInMs(double freewheelTimeMs) {
    com.twobigears.audio360.Audio360JNI.SpatDecoderFile_setFreewheelTimeInMs(cPtr, this, freewheelTimeMs);
  }

  public double getFreewheelTimeInMs() {
    return com.twobigears.audio360.Audio360JNI.SpatDecoderFile_getFreewheelTimeInMs(cPtr, this);
  }

  public void setResyncThresholdMs(double resyncThresholdMs) {
    com.twobigears.audio360.Audio360JNI.SpatDecoderFile_setResyncThresholdMs(cPtr, this, resyncThresholdMs);
  }

  public double getResyncThresholdMs() {
    return com.twobigears.audio360.Audio360JNI.SpatDecoderFile_getResyncThresholdMs(cPtr, this);
  }

  public void applyVolumeFade(float startVolume, float endVolume, float fadeDurationMs) {
    // Both volumes and the fade duration go to native code unchanged.
    com.twobigears.audio360.Audio360JNI.SpatDecoderFile_applyVolumeFade(cPtr, this, startVolume, endVolume, fadeDurationMs);
  }

  public void enableLooping(boolean enable) {
    com.twobigears.audio360.Audio360JNI.SpatDecoderFile_enableLooping(cPtr, this, enable);
  }

  public boolean loopingEnabled() {
    return com.twobigears.audio360.Audio360JNI.SpatDecoderFile_loopingEnabled(cPtr, this);
  }

  /**
   * Private, so the stored field and the native registration change together through
   * setEventListener; a null listener becomes address 0.
   */
  private void setEventListenerInternal(DecoderEventListener eventListener) {
    com.twobigears.audio360.Audio360JNI.SpatDecoderFile_setEventListenerInternal(cPtr, this, DecoderEventListener.getCPtr(eventListener), eventListener);
  }

}
