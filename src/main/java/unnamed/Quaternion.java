/*
 * Java handle for a native quaternion with x, y, z and w fields, plus static helpers that build,
 * convert and apply rotations. Every constructor, and every method returning a Quaternion or
 * Vector3, receives a new native value and wraps it with ownership set, so each result is freed by
 * its own delete or finalizer. Inputs are passed by address. The setters and normalise return
 * nothing and act on this object's struct.
 */
package unnamed;

public class Quaternion {
  private transient long cPtr;
  protected transient boolean cMemOwn;

  /**
   * Wraps an existing address; with memoryOwn false, delete forgets it without freeing it.
   */
  protected Quaternion(long ptr, boolean memoryOwn) {
    cMemOwn = memoryOwn;
    cPtr = ptr;
  }

  protected static long getCPtr(Quaternion obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Frees through the native quaternion destructor at most once; cMemOwn is cleared first, so a
   * later call or the finalizer does nothing.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (cMemOwn) {
        cMemOwn = false;
        com.twobigears.audio360.Audio360JNI.delete_TBQuat(cPtr);
      }
      cPtr = 0;
    }
  }

  public void setX(float value) {
    com.twobigears.audio360.Audio360JNI.TBQuat_x_set(cPtr, this, value);
  }

  public float getX() {
    return com.twobigears.audio360.Audio360JNI.TBQuat_x_get(cPtr, this);
  }

  public void setY(float value) {
    com.twobigears.audio360.Audio360JNI.TBQuat_y_set(cPtr, this, value);
  }

  public float getY() {
    return com.twobigears.audio360.Audio360JNI.TBQuat_y_get(cPtr, this);
  }

  public void setZ(float value) {
    com.twobigears.audio360.Audio360JNI.TBQuat_z_set(cPtr, this, value);
  }

  public float getZ() {
    return com.twobigears.audio360.Audio360JNI.TBQuat_z_get(cPtr, this);
  }

  public void setW(float value) {
    com.twobigears.audio360.Audio360JNI.TBQuat_w_set(cPtr, this, value);
  }

  public float getW() {
    return com.twobigears.audio360.Audio360JNI.TBQuat_w_get(cPtr, this);
  }

  public Quaternion() {
    this(com.twobigears.audio360.Audio360JNI.new_TBQuat__SWIG_0(), true);
  }

  /**
   * Arguments come in w, x, y, z order, unlike the x, y, z, w order of the accessors, so w must be
   * passed first.
   */
  public Quaternion(float new_w, float new_x, float new_y, float new_z) {
    this(com.twobigears.audio360.Audio360JNI.new_TBQuat__SWIG_1(new_w, new_x, new_y, new_z), true);
  }

  /**
   * The copy is made natively; a null argument passes address 0.
   */
  public Quaternion(Quaternion other) {
    this(com.twobigears.audio360.Audio360JNI.new_TBQuat__SWIG_2(Quaternion.getCPtr(other), other), true);
  }

  /**
   * Formatting is done natively; this overload takes the number of decimal places, while
   * toString() uses the native default.
   */
  public String toString(int decimalPlaces) {
    return com.twobigears.audio360.Audio360JNI.TBQuat_toString__SWIG_0(cPtr, this, decimalPlaces);
  }

  @Override
  public String toString() {
    return com.twobigears.audio360.Audio360JNI.TBQuat_toString__SWIG_1(cPtr, this);
  }

  public Quaternion invert() {
    // Returns a new owned quaternion, computed natively.
    return new Quaternion(com.twobigears.audio360.Audio360JNI.TBQuat_invert(cPtr, this), true);
  }

  /**
   * Same w-first argument order as the four-float constructor.
   */
  public static Quaternion convertFromOpenGLQuaternion(float new_w, float new_x, float new_y, float new_z) {
    return new Quaternion(com.twobigears.audio360.Audio360JNI.TBQuat_convertFromOpenGLQuaternion(new_w, new_x, new_y, new_z), true);
  }

  public static Quaternion getQuatFromEulerAngles(float x, float y, float z) {
    return new Quaternion(com.twobigears.audio360.Audio360JNI.TBQuat_getQuatFromEulerAngles(x, y, z), true);
  }

  public static Vector3 getEulerAnglesFromQuat(Quaternion quat) {
    // The result wraps a native Vector3 holding three angles and is the counterpart of
    // getQuatFromEulerAngles.
    return new Vector3(com.twobigears.audio360.Audio360JNI.TBQuat_getEulerAnglesFromQuat(Quaternion.getCPtr(quat), quat), true);
  }

  /**
   * Operands go to native code as lhs then rhs; quaternion products do not commute, so swapping
   * the arguments changes the result.
   */
  public static Quaternion quatProductUnNormalised(Quaternion lhs, Quaternion rhs) {
    return new Quaternion(com.twobigears.audio360.Audio360JNI.TBQuat_quatProductUnNormalised(Quaternion.getCPtr(lhs), lhs, Quaternion.getCPtr(rhs), rhs), true);
  }

  public static Vector3 rotateVectorByQuat(Quaternion in, Vector3 vec) {
    return new Vector3(com.twobigears.audio360.Audio360JNI.TBQuat_rotateVectorByQuat(Quaternion.getCPtr(in), in, Vector3.getCPtr(vec), vec), true);
  }

  /**
   * Counterpart of rotateVectorByQuat, with the same argument order.
   */
  public static Vector3 antiRotateVectorByQuat(Quaternion in, Vector3 vec) {
    return new Vector3(com.twobigears.audio360.Audio360JNI.TBQuat_antiRotateVectorByQuat(Quaternion.getCPtr(in), in, Vector3.getCPtr(vec), vec), true);
  }

  public static Quaternion getFromToQuatRotation(Vector3 fromVector, Vector3 toVector) {
    return new Quaternion(com.twobigears.audio360.Audio360JNI.TBQuat_getFromToQuatRotation(Vector3.getCPtr(fromVector), fromVector, Vector3.getCPtr(toVector), toVector), true);
  }

  public static Vector3 getForwardFromQuat(Quaternion quat) {
    return new Vector3(com.twobigears.audio360.Audio360JNI.TBQuat_getForwardFromQuat(Quaternion.getCPtr(quat), quat), true);
  }

  public static Vector3 getUpFromQuat(Quaternion quat) {
    return new Vector3(com.twobigears.audio360.Audio360JNI.TBQuat_getUpFromQuat(Quaternion.getCPtr(quat), quat), true);
  }

  public static Vector3 getRightFromQuat(Quaternion quat) {
    return new Vector3(com.twobigears.audio360.Audio360JNI.TBQuat_getRightFromQuat(Quaternion.getCPtr(quat), quat), true);
  }

  public static Quaternion getQuatFromForwardAndUpVectors(Vector3 targetForward, Vector3 targetUp) {
    return new Quaternion(com.twobigears.audio360.Audio360JNI.TBQuat_getQuatFromForwardAndUpVectors(Vector3.getCPtr(targetForward), targetForward, Vector3.getCPtr(targetUp), targetUp), true);
  }

  /**
   * Nine matrix entries, passed as three groups of x, y and z values.
   */
  public static Quaternion getQuatFromMatrix(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2) {
    return new Quaternion(com.twobigears.audio360.Audio360JNI.TBQuat_getQuatFromMatrix(x0, x1, x2, y0, y1, y2, z0, z1, z2), true);
  }

  public static Quaternion identity() {
    return new Quaternion(com.twobigears.audio360.Audio360JNI.TBQuat_identity(), true);
  }

  /**
   * There is no return value, so any change lands on this object's native struct.
   */
  public void normalise() {
    com.twobigears.audio360.Audio360JNI.TBQuat_normalise(cPtr, this);
  }

  /**
   * Each call allocates a new native quaternion owned by the returned wrapper.
   */
  public static Quaternion generateRandomQuat() {
    return new Quaternion(com.twobigears.audio360.Audio360JNI.TBQuat_generateRandomQuat(), true);
  }

}
