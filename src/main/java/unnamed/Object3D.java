/*
 * Adds position and rotation to the playable wrapper for a native object. The constructor hands an
 * upcast address to the superclass and keeps its own address in cPtr, which every call here uses.
 * delete clears this level's address and then chains to the superclass. Getters return fresh
 * wrappers flagged as owning the values they receive from native code.
 */
package unnamed;

import com.twobigears.audio360.EngineError;

public class Object3D extends Playable {
  /**
   * This level's own native address, separate from the upcast address held by the superclass.
   */
  private transient long cPtr;

  protected Object3D(long ptr, boolean memoryOwn) {
    super(com.twobigears.audio360.Audio360JNI.Object3D_SWIGUpcast(ptr), memoryOwn);
    cPtr = ptr;
  }

  protected static long getCPtr(Object3D obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public synchronized void delete() {
    if (cPtr != 0) {
      // With ownership set, the flag is cleared before throwing, so a later call skips this
      // branch, zeroes cPtr and continues to super.delete.
      if (cMemOwn) {
        cMemOwn = false;
        // The native object cannot be destroyed from Java.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      cPtr = 0;
    }
    super.delete();
  }

  public EngineError setPosition(Vector3 position) {
    // A null position becomes address 0; the native result code is mapped to EngineError.
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.Object3D_setPosition(cPtr, this, Vector3.getCPtr(position), position));
  }

  public Vector3 getPosition() {
    // The returned Vector3 is a new wrapper marked as owning its native value, separate from this
    // object.
    return new Vector3(com.twobigears.audio360.Audio360JNI.Object3D_getPosition(cPtr, this), true);
  }

  public EngineError setRotation(Quaternion rotation) {
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.Object3D_setRotation__SWIG_0(cPtr, this, Quaternion.getCPtr(rotation), rotation));
  }

  /**
   * Overload that builds the orientation from a forward and an up vector instead of a quaternion.
   */
  public EngineError setRotation(Vector3 targetForward, Vector3 targetUp) {
    return EngineError.swigToEnum(com.twobigears.audio360.Audio360JNI.Object3D_setRotation__SWIG_1(cPtr, this, Vector3.getCPtr(targetForward), targetForward, Vector3.getCPtr(targetUp), targetUp));
  }

  public Quaternion getRotation() {
    return new Quaternion(com.twobigears.audio360.Audio360JNI.Object3D_getRotation(cPtr, this), true);
  }

}
