/*
 * Gives Java access to a native x, y, z vector by its address: every getter and setter hands that
 * address and this wrapper to Audio360JNI, and delete ends this wrapper's use of the address,
 * freeing the native object only when the wrapper owns it.
 */
package unnamed;

/**
 * Wraps a native three-component vector. Instances built here, and those returned by Quaternion's
 * helpers and Object3D.getPosition, own their native object and free it on delete or finalization.
 */
public class Vector3 {
  private transient long cPtr;
  protected transient boolean cMemOwn;

  protected Vector3(long ptr, boolean memoryOwn) {
    cMemOwn = memoryOwn;
    cPtr = ptr;
  }

  /**
   * A null wrapper gives address 0.
   */
  protected static long getCPtr(Vector3 obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free, so a second delete or a later finalize never
   * frees the same object twice, even if the free throws; a wrapper that does not own its object
   * only has its address zeroed.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (cMemOwn) {
        cMemOwn = false;
        com.twobigears.audio360.Audio360JNI.delete_TBVector(cPtr);
      }
      cPtr = 0;
    }
  }

  public void setX(float value) {
    com.twobigears.audio360.Audio360JNI.TBVector_x_set(cPtr, this, value);
  }

  public float getX() {
    return com.twobigears.audio360.Audio360JNI.TBVector_x_get(cPtr, this);
  }

  public void setY(float value) {
    com.twobigears.audio360.Audio360JNI.TBVector_y_set(cPtr, this, value);
  }

  public float getY() {
    return com.twobigears.audio360.Audio360JNI.TBVector_y_get(cPtr, this);
  }

  public void setZ(float value) {
    com.twobigears.audio360.Audio360JNI.TBVector_z_set(cPtr, this, value);
  }

  public float getZ() {
    return com.twobigears.audio360.Audio360JNI.TBVector_z_get(cPtr, this);
  }

  public Vector3(float x, float y, float z) {
    this(com.twobigears.audio360.Audio360JNI.new_TBVector(x, y, z), true);
  }

}
