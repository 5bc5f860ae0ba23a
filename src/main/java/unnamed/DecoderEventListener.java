package unnamed;

import com.twobigears.audio360.Event;

/**
 * Receives a decoder's events. Override onNewEvent and register the listener with
 * setEventListener of SpatDecoderFile or SpatDecoderQueue. The engine calls it from its own
 * thread, and never again once the listener has been deleted.
 */
public class DecoderEventListener {
  private transient long cPtr;
  protected transient boolean cMemOwn;

  protected DecoderEventListener(long ptr, boolean memoryOwn) {
    cMemOwn = memoryOwn;
    cPtr = ptr;
  }

  protected static long getCPtr(DecoderEventListener obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (cMemOwn) {
        cMemOwn = false;
        com.twobigears.audio360.Audio360JNI.delete_DecoderEventListener(cPtr);
      }
      cPtr = 0;
    }
  }

  /**
   * Called by the engine with each event. Does nothing unless overridden.
   */
  public void onNewEvent(Event event) {
  }

  public DecoderEventListener() {
    this(com.twobigears.audio360.Audio360JNI.new_DecoderEventListener(), true);
  }

}
