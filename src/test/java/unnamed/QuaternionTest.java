/*
 * Tests the quaternion wrapper: component access and printing, products and inverses, conversions
 * from Euler angles, matrices, forward and up vectors and OpenGL's frame, and rotating vectors.
 * Expected values come from 90-degree turns, which map axes onto exact axis vectors. The helpers
 * compare within 1e-4, and DecoderTest reuses them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class QuaternionTest {
  static void assertVector(float x, float y, float z, Vector3 v) {
    assertArrayEquals(new float[] {x, y, z}, new float[] {v.getX(), v.getY(), v.getZ()}, 1e-4f);
  }

  /**
   * q and -q stand for the same rotation, so q is flipped to the sign of its dot product with
   * expected before comparing; for example, (-1, 0, 0, 0) then matches the identity.
   */
  static void assertQuat(Quaternion expected, Quaternion q) {
    float sign = Math.signum(expected.getW() * q.getW() + expected.getX() * q.getX() + expected.getY() * q.getY() + expected.getZ() * q.getZ());
    assertArrayEquals(new float[] {expected.getW(), expected.getX(), expected.getY(), expected.getZ()},
        new float[] {sign * q.getW(), sign * q.getX(), sign * q.getY(), sign * q.getZ()}, 1e-4f);
  }

  /**
   * Returns the squared length without a square root; it equals 1 exactly when the length does.
   */
  static float norm(Quaternion q) {
    return q.getW() * q.getW() + q.getX() * q.getX() + q.getY() * q.getY() + q.getZ() * q.getZ();
  }

  @Test
  void valuesAndPrinting() {
    // The default quaternion is the identity; toString without an argument prints Java's float
    // form, and toString(2) prints two decimals.
    assertEquals("(w: 1.0, x: 0.0, y: 0.0, z: 0.0)", new Quaternion().toString());
    Quaternion q = new Quaternion(0.5f, 1, 2, 3);
    // The copy keeps the values from before setW and setZ, so it does not follow later changes to
    // q.
    Quaternion copy = new Quaternion(q);
    q.setW(4);
    q.setZ(-1);
    assertEquals("(w: 4.00, x: 1.00, y: 2.00, z: -1.00)", q.toString(2));
    assertEquals("(w: 0.5, x: 1.0, y: 2.0, z: 3.0)", copy.toString());
    q.delete();
    assertThrows(IllegalStateException.class, () -> new Quaternion(q));
  }

  @Test
  void algebra() {
    Quaternion q = new Quaternion(1, 2, 3, 4);
    // q times its inverse gives the identity, and (2, 0, 0, 0) squared gives (4, 0, 0, 0), which
    // shows the product is not normalised.
    assertQuat(Quaternion.identity(), Quaternion.quatProductUnNormalised(q, q.invert()));
    assertQuat(new Quaternion(4, 0, 0, 0), Quaternion.quatProductUnNormalised(new Quaternion(2, 0, 0, 0), new Quaternion(2, 0, 0, 0)));
    Quaternion x = Quaternion.getQuatFromEulerAngles(90, 0, 0);
    Quaternion y = Quaternion.getQuatFromEulerAngles(0, 90, 0);
    // The right-hand factor acts first: in y * x, the pitch turns forward to (0, -1, 0) and the
    // yaw leaves it there; in x * y, the yaw turns forward to (1, 0, 0) and the pitch leaves it
    // there.
    assertVector(0, -1, 0, Quaternion.getForwardFromQuat(Quaternion.quatProductUnNormalised(y, x)));
    assertVector(1, 0, 0, Quaternion.getForwardFromQuat(Quaternion.quatProductUnNormalised(x, y)));
    q.normalise();
    assertEquals(1, norm(q), 1e-5);
    Quaternion random = Quaternion.generateRandomQuat();
    assertEquals(1, norm(random), 1e-5);
    // Two random quaternions printing differently is a check that holds with near certainty, not
    // in every case.
    assertNotEquals(random.toString(), Quaternion.generateRandomQuat().toString());
  }

  @Test
  void conversions() {
    Quaternion euler = Quaternion.getQuatFromEulerAngles(10, 20, 30);
    assertVector(10, 20, 30, Quaternion.getEulerAnglesFromQuat(euler));
    Quaternion yawRight = Quaternion.getQuatFromEulerAngles(0, 90, 0);
    // Read as columns, (0, 0, -1), (0, 1, 0) and (1, 0, 0) are where x, y and z go under a
    // 90-degree yaw: x goes to -z and z goes to +x.
    assertQuat(yawRight, Quaternion.getQuatFromMatrix(0, 0, -1, 0, 1, 0, 1, 0, 0));
    // A forward of (2, 0, 0) gives the same yaw as a unit vector would, so the length of forward
    // is ignored.
    assertQuat(yawRight, Quaternion.getQuatFromForwardAndUpVectors(new Vector3(2, 0, 0), new Vector3(0, 1, 0)));
    // Looking along (0, 1, 1) with up +y, forward becomes that direction at unit length and up
    // tilts back to (0, 0.7071, -0.7071) to stay perpendicular to it.
    Quaternion look = Quaternion.getQuatFromForwardAndUpVectors(new Vector3(0, 1, 1), new Vector3(0, 1, 0));
    assertVector(0, 0.70710677f, 0.70710677f, Quaternion.getForwardFromQuat(look));
    assertVector(0, 0.70710677f, -0.70710677f, Quaternion.getUpFromQuat(look));
    // The rotation from +x to (0, 3, 0) takes +x to unit +y, so the target's length is ignored.
    Quaternion fromTo = Quaternion.getFromToQuatRotation(new Vector3(1, 0, 0), new Vector3(0, 3, 0));
    assertVector(0, 1, 0, Quaternion.rotateVectorByQuat(fromTo, new Vector3(1, 0, 0)));
    // A quarter turn about +y in OpenGL's frame takes its forward (-z) to the left (-x), as ours does.
    Quaternion gl = Quaternion.convertFromOpenGLQuaternion(0.70710677f, 0, 0.70710677f, 0);
    assertVector(-1, 0, 0, Quaternion.getForwardFromQuat(gl));
  }

  @Test
  void vectorRotation() {
    // A 90-degree yaw leaves up at +y, turns forward +z to +x and right +x to -z, so (3, 2, 0)
    // goes to (0, 2, -3), and antiRotate maps it back.
    Quaternion yawRight = Quaternion.getQuatFromEulerAngles(0, 90, 0);
    assertVector(1, 0, 0, Quaternion.getForwardFromQuat(yawRight));
    assertVector(0, 1, 0, Quaternion.getUpFromQuat(yawRight));
    assertVector(0, 0, -1, Quaternion.getRightFromQuat(yawRight));
    assertVector(0, 2, -3, Quaternion.rotateVectorByQuat(yawRight, new Vector3(3, 2, 0)));
    assertVector(3, 2, 0, Quaternion.antiRotateVectorByQuat(yawRight, new Vector3(0, 2, -3)));
    Quaternion random = Quaternion.generateRandomQuat();
    // Anti-rotating undoes rotating for any quaternion, here a random one.
    assertVector(1, 2, 3, Quaternion.antiRotateVectorByQuat(random, Quaternion.rotateVectorByQuat(random, new Vector3(1, 2, 3))));
  }
}
