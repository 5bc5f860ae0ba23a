package unnamed;

/**
 * Settings handed to SpatDecoderFile.open. The public constructor owns the native object and
 * delete releases it once.
 */
public class DecoderSettings {
  private transient long cPtr;
  protected transient boolean cMemOwn;

  protected DecoderSettings(long ptr, boolean memoryOwn) {
    cMemOwn = memoryOwn;
    cPtr = ptr;
  }

  protected static long getCPtr(DecoderSettings obj) {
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
        com.twobigears.audio360.Audio360JNI.delete_DecoderSettings(cPtr);
      }
      cPtr = 0;
    }
  }

  public DecoderSettings() {
    this(com.twobigears.audio360.Audio360JNI.new_DecoderSettings(), true);
  }

}
