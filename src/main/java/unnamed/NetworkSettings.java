/*
 * Wraps a native network settings struct in the same way. The public constructor allocates and
 * owns it, each get/set pair reaches one field through the JNI bridge using the shared cPtr
 * address, and delete or the finalizer frees it once.
 */
package unnamed;

public class NetworkSettings {
  private transient long cPtr;
  protected transient boolean cMemOwn;

  protected NetworkSettings(long ptr, boolean memoryOwn) {
    cMemOwn = memoryOwn;
    cPtr = ptr;
  }

  /**
   * A null wrapper maps to address 0 when passed to native calls.
   */
  protected static long getCPtr(NetworkSettings obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership and then the address, so repeated calls, including the one from finalize,
   * free the struct at most once.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (cMemOwn) {
        cMemOwn = false;
        com.twobigears.audio360.Audio360JNI.delete_NetworkSettings(cPtr);
      }
      cPtr = 0;
    }
  }

  public void setStreamingBufferSizeBytes(long value) {
    // The wrapper passes itself with the address, so it stays referenced while the native setter
    // runs.
    com.twobigears.audio360.Audio360JNI.NetworkSettings_streamingBufferSizeBytes_set(cPtr, this, value);
  }

  public long getStreamingBufferSizeBytes() {
    return com.twobigears.audio360.Audio360JNI.NetworkSettings_streamingBufferSizeBytes_get(cPtr, this);
  }

  public void setMaxDownloadSpeedBytes(long value) {
    com.twobigears.audio360.Audio360JNI.NetworkSettings_maxDownloadSpeedBytes_set(cPtr, this, value);
  }

  public long getMaxDownloadSpeedBytes() {
    return com.twobigears.audio360.Audio360JNI.NetworkSettings_maxDownloadSpeedBytes_get(cPtr, this);
  }

  public void setPrintDebugInfo(boolean value) {
    com.twobigears.audio360.Audio360JNI.NetworkSettings_printDebugInfo_set(cPtr, this, value);
  }

  public boolean getPrintDebugInfo() {
    return com.twobigears.audio360.Audio360JNI.NetworkSettings_printDebugInfo_get(cPtr, this);
  }

  public NetworkSettings() {
    this(com.twobigears.audio360.Audio360JNI.new_NetworkSettings(), true);
  }

}
