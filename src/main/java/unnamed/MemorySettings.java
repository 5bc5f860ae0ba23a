/*
 * Java handle for a native struct of memory sizing values. The public constructor allocates the
 * struct and marks this wrapper as its owner. Each get/set pair reads or writes one field of it
 * through the JNI bridge, using the address in cPtr that all accessors share. delete frees the
 * struct once, and finalize calls delete, so a wrapper that was never deleted explicitly still
 * releases its struct when collected.
 */
package unnamed;

public class MemorySettings {
  /**
   * Native address of the struct; 0 means none or already released.
   */
  private transient long cPtr;
  /**
   * True only when this wrapper must free the struct; a wrapper built with false just forgets the
   * address on delete.
   */
  protected transient boolean cMemOwn;

  protected MemorySettings(long ptr, boolean memoryOwn) {
    cMemOwn = memoryOwn;
    cPtr = ptr;
  }

  /**
   * Lets other wrappers pass this one to native calls; a null argument becomes address 0.
   */
  protected static long getCPtr(MemorySettings obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and safe to call repeatedly: ownership is dropped and cPtr zeroed, so a second
   * call, or the finalizer after an explicit delete, finds cPtr 0 and does nothing.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (cMemOwn) {
        cMemOwn = false;
        com.twobigears.audio360.Audio360JNI.delete_MemorySettings(cPtr);
      }
      cPtr = 0;
    }
  }

  public void setSpatDecoderQueuePoolSize(int value) {
    // Passing this alongside the address keeps the wrapper referenced for the duration of the
    // native call.
    com.twobigears.audio360.Audio360JNI.MemorySettings_spatDecoderQueuePoolSize_set(cPtr, this, value);
  }

  public int getSpatDecoderQueuePoolSize() {
    return com.twobigears.audio360.Audio360JNI.MemorySettings_spatDecoderQueuePoolSize_get(cPtr, this);
  }

  public void setSpatDecoderFilePoolSize(int value) {
    com.twobigears.audio360.Audio360JNI.MemorySettings_spatDecoderFilePoolSize_set(cPtr, this, value);
  }

  public int getSpatDecoderFilePoolSize() {
    return com.twobigears.audio360.Audio360JNI.MemorySettings_spatDecoderFilePoolSize_get(cPtr, this);
  }

  public void setSpatQueueSizePerChannel(int value) {
    com.twobigears.audio360.Audio360JNI.MemorySettings_spatQueueSizePerChannel_set(cPtr, this, value);
  }

  public int getSpatQueueSizePerChannel() {
    return com.twobigears.audio360.Audio360JNI.MemorySettings_spatQueueSizePerChannel_get(cPtr, this);
  }

  public void setAudioObjectPoolSize(int value) {
    com.twobigears.audio360.Audio360JNI.MemorySettings_audioObjectPoolSize_set(cPtr, this, value);
  }

  public int getAudioObjectPoolSize() {
    return com.twobigears.audio360.Audio360JNI.MemorySettings_audioObjectPoolSize_get(cPtr, this);
  }

  public void setSpeakersVirtualizersPoolSize(long value) {
    com.twobigears.audio360.Audio360JNI.MemorySettings_speakersVirtualizersPoolSize_set(cPtr, this, value);
  }

  public long getSpeakersVirtualizersPoolSize() {
    return com.twobigears.audio360.Audio360JNI.MemorySettings_speakersVirtualizersPoolSize_get(cPtr, this);
  }

  public MemorySettings() {
    this(com.twobigears.audio360.Audio360JNI.new_MemorySettings(), true);
  }

}
