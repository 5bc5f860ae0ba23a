/*
 * Base wrapper for native spatial decoders such as the file and queue decoders. It adds focus,
 * volume and transport control to the positioned object it extends, and subclasses inherit these
 * calls unchanged. Every method forwards to native code using this class's own address. Play and
 * pause results come back as EngineError and the state as PlayState. The constructor passes an
 * upcast address up to Object3D, and delete zeroes this level before chaining upward.
 */
package unnamed;

import com.twobigears.audio360.EngineError;
import com.twobigears.audio360.PlayState;

public class SpatDecoderInterface extends Object3D {
  /**
   * Address of the native decoder interface, used by every call in this class.
   */
  private transient long cPtr;

  protected SpatDecoderInterface(long ptr, boolean memoryOwn) {
    super(com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_SWIGUpcast(ptr), memoryOwn);
    cPtr = ptr;
  }

  protected static long getCPtr(SpatDecoderInterface obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public synchronized void delete() {
    if (cPtr != 0) {
      if (cMemOwn) {
        cMemOwn = false;
        // The flag is cleared before throwing, so retrying delete still clears the address and
        // calls Object3D.delete.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      cPtr = 0;
    }
    super.delete();
  }

  public void enableFocus(boolean enable, boolean use3DAudioPipeline) {
    com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_enableFocus(cPtr, this, enable, use3DAudioPipeline);
  }

  /**
   * Takes the level in dB and the width in degrees in one call; the two setters below take each
   * value alone.
   */
  public void setFocusProperties(float focusLevelDb, float widthDegrees) {
    com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_setFocusProperties(cPtr, this, focusLevelDb, widthDegrees);
  }

  public void setOffFocusLeveldB(float offFocusLevelDb) {
    com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_setOffFocusLeveldB(cPtr, this, offFocusLevelDb);
  }

  public void setFocusWidthDegrees(float focusWidthDegrees) {
    com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_setFocusWidthDegrees(cPtr, this, focusWidthDegrees);
  }

  public void setFocusOrientationQuat(Quaternion targetOrientationQuat) {
    com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_setFocusOrientationQuat(cPtr, this, Quaternion.getCPtr(targetOrientationQuat), targetOrientationQuat);
  }

  public void setVolume(float volume, float fadeOverMs, boolean fadeLinear) {
    // Volume here is a linear gain; setVolumeDecibels takes a decibel value with the same fade
    // arguments.
    com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_setVolume__SWIG_0(cPtr, this, volume, fadeOverMs, fadeLinear);
  }

  public void setVolume(float volume, float fadeOverMs) {
    // Overload without fadeLinear, which leaves that choice to the native default.
    com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_setVolume__SWIG_1(cPtr, this, volume, fadeOverMs);
  }

  public void setVolumeDecibels(float volume, float fadeOverMs, boolean fadeLinear) {
    com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_setVolumeDecibels__SWIG_0(cPtr, this, volume, fadeOverMs, fadeLinear);
  }

  public void setVolumeDecibels(float volume, float fadeOverMs) {
    com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_setVolumeDecibels__SWIG_1(cPtr, this, volume, fadeOverMs);
  }

  public float getVolume() {
    return com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_getVolume(cPtr, this);
  }

  public float getVolumeDecibels() {
    return com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_getVolumeDecibels(cPtr, this);
  }

  @Override
  public EngineError play() {
    // Overrides the superclass transport calls so they reach the native decoder through this
    // class's address rather than the base object's.
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_play(cPtr, this));
  }

  @Override
  public EngineError playScheduled(float timeToWaitMs) {
    // The scheduled and faded variants differ only in the native entry point and the float
    // argument they pass.
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_playScheduled(cPtr, this, timeToWaitMs));
  }

  @Override
  public EngineError playWithFade(float fadeMs) {
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_playWithFade(cPtr, this, fadeMs));
  }

  @Override
  public EngineError pause() {
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_pause(cPtr, this));
  }

  @Override
  public EngineError pauseScheduled(float timeToWaitMs) {
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_pauseScheduled(cPtr, this, timeToWaitMs));
  }

  @Override
  public EngineError pauseWithFade(float fadeMs) {
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_pauseWithFade(cPtr, this, fadeMs));
  }

  @Override
  public PlayState getPlayState() {
    // The native integer state is mapped through PlayState.swigToEnum.
    return PlayState.swigToEnum(com.twobigears.audio360.Audio360JNI.SpatDecoderInterface_getPlayState(cPtr, this));
  }

}
