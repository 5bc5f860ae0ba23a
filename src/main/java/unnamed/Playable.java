package unnamed;

import com.twobigears.audio360.EngineError;
import com.twobigears.audio360.PlayState;

/**
 * Base of every engine object that plays. Its native object belongs to the engine, which hands
 * out its address; the subclasses override the playback calls with their own.
 */
public class Playable {
  private transient long cPtr;
  protected transient boolean cMemOwn;

  protected Playable(long ptr, boolean memoryOwn) {
    cMemOwn = memoryOwn;
    cPtr = ptr;
  }

  protected static long getCPtr(Playable obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * As in Object3D: an owning wrapper throws once and gives up ownership; otherwise only the
   * address is dropped.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (cMemOwn) {
        cMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      cPtr = 0;
    }
  }

  public EngineError play() {
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.Playable_play(cPtr, this));
  }

  public EngineError playScheduled(float timeToWaitMs) {
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.Playable_playScheduled(cPtr, this, timeToWaitMs));
  }

  public EngineError playWithFade(float fadeMs) {
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.Playable_playWithFade(cPtr, this, fadeMs));
  }

  public EngineError pause() {
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.Playable_pause(cPtr, this));
  }

  public EngineError pauseScheduled(float timeToWaitMs) {
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.Playable_pauseScheduled(cPtr, this, timeToWaitMs));
  }

  public EngineError pauseWithFade(float fadeMs) {
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.Playable_pauseWithFade(cPtr, this, fadeMs));
  }

  public PlayState getPlayState() {
    return PlayState.swigToEnum(com.twobigears.audio360.Audio360JNI.Playable_getPlayState(cPtr, this));
  }

}
