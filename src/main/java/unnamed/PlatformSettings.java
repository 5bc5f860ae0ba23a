/*
 * Holds one native platform flag, the Android fast path switch, behind a wrapper that allocates
 * and owns the struct in its public constructor and frees it once through delete or the finalizer.
 */
package unnamed;

public class PlatformSettings {
  private transient long cPtr;
  protected transient boolean cMemOwn;

  protected PlatformSettings(long ptr, boolean memoryOwn) {
    cMemOwn = memoryOwn;
    cPtr = ptr;
  }

  protected static long getCPtr(PlatformSettings obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Ownership and address are cleared, so the native free runs at most once.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (cMemOwn) {
        cMemOwn = false;
        com.twobigears.audio360.Audio360JNI.delete_PlatformSettings(cPtr);
      }
      cPtr = 0;
    }
  }

  /**
   * Passing this keeps the wrapper referenced while the native setter runs.
   */
  public void setUseAndroidFastPath(boolean value) {
    com.twobigears.audio360.Audio360JNI.PlatformSettings_useAndroidFastPath_set(cPtr, this, value);
  }

  public boolean getUseAndroidFastPath() {
    return com.twobigears.audio360.Audio360JNI.PlatformSettings_useAndroidFastPath_get(cPtr, this);
  }

  public PlatformSettings() {
    this(com.twobigears.audio360.Audio360JNI.new_PlatformSettings(), true);
  }

}
