/*
 * STAND-IN for the native spatial-audio engine library and its JNI glue, which cannot be had here.
 * Plain Java: every native object is a Java object kept under a handle (a long, never 0); a call on
 * address 0 or on a dropped handle throws IllegalStateException. The engine makes the decoders
 * (createSpatDecoderFile, createSpatDecoderQueue). Nothing is played aloud: one daemon thread keeps
 * time as an audio device would, advancing every playing decoder by the wall-clock time that has
 * passed, so the fades of playWithFade and pauseWithFade shape no sound here.
 *
 * Conventions, kept by every helper: x is right, y is up, z is forward (a left-handed frame).
 * Euler angles are in degrees about the x, y and z axes, applied as yaw(y) * pitch(x) * roll(z).
 * The nine matrix entries are three columns, the images of the x, y and z axes. Quaternion and
 * vector math is JOML's.
 */
package com.twobigears.audio360;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import javax.sound.sampled.*;
import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import unnamed.*;

public final class Audio360JNI {
  /** Samples per channel that each queue of a queue decoder holds. */
  public static final int QUEUE_SAMPLES_PER_CHANNEL = 4096;
  /** Samples per channel and second that the device takes from the queues. */
  private static final int QUEUE_SAMPLE_RATE = 48000;
  /** Channels of each ChannelMap, by its swigValue. */
  private static final int[] CHANNELS = {1, 2, 4};
  /** Whether the two-argument setVolume and setVolumeDecibels fade linearly rather than in dB. */
  private static final boolean DEFAULT_FADE_LINEAR = true;
  /** The lowest level a fade in dB starts from or ends at: -100 dB. */
  private static final float MIN_FADE_LEVEL = 1e-5f;
  private static final int OK = EngineError.OK.swigValue();
  private static final int FAIL = EngineError.FAIL.swigValue();

  private static final Map<Long, Object> objects = new HashMap<>();
  private static long nextHandle = 1;

  static {
    Thread device = new Thread(Audio360JNI::runDevice, "audio-device");
    device.setDaemon(true);
    device.start();
  }

  private Audio360JNI() {
  }

  /** A settings struct: its fields by position, booleans as 0 or 1. */
  private static final class Struct {
    final String type;
    final long[] fields;

    Struct(String type, int size) {
      this.type = type;
      fields = new long[size];
    }
  }

  private static class Decoder {
    final Vector3f position = new Vector3f();
    final Quaternionf rotation = new Quaternionf();
    final Quaternionf focusOrientation = new Quaternionf();
    boolean focus, focus3DPipeline;
    float focusLevelDb, focusWidthDegrees, offFocusLevelDb;
    PlayState state = PlayState.STOPPED;
    PlayState pending;
    double pendingInMs;
    float fadeFrom = 1, fadeTo = 1;
    double fadeMs, fadeElapsedMs;
    boolean fadeLinear = true;
    long listener;
    DecoderEventListener listenerObject;

    void advance(double ms) {
      fadeElapsedMs += ms;
      if (pending != null && (pendingInMs -= ms) <= 0) {
        state = pending;
        pending = null;
      }
      if (state == PlayState.PLAYING) {
        render(ms);
      }
    }

    void render(double ms) {
    }

    void fade(float from, float to, double ms, boolean linear) {
      fadeFrom = from;
      fadeTo = to;
      fadeMs = ms;
      fadeElapsedMs = 0;
      fadeLinear = linear;
    }

    float volume() {
      if (fadeElapsedMs >= fadeMs) {
        return fadeTo;
      }
      double t = fadeElapsedMs / fadeMs;
      if (fadeLinear) {
        return (float) (fadeFrom + (fadeTo - fadeFrom) * t);
      }
      double from = Math.log10(Math.max(fadeFrom, MIN_FADE_LEVEL));
      return (float) Math.pow(10, from + (Math.log10(Math.max(fadeTo, MIN_FADE_LEVEL)) - from) * t);
    }

    /** Tells the registered listener, unless it has been deleted since. */
    void raise(Event event) {
      if (listener != 0 && objects.containsKey(listener)) {
        listenerObject.onNewEvent(event);
      }
    }
  }

  private static final class FileDecoder extends Decoder {
    boolean open, looping;
    long frames;
    float rate;
    double position;
    SyncMode sync = SyncMode.INTERNAL;
    double freewheelMs = 1000, resyncMs = 40, sinceClockMs;

    @Override
    void advance(double ms) {
      super.advance(ms);
      sinceClockMs += ms;
    }

    @Override
    void render(double ms) {
      if (!open) {
        return;
      }
      if (sync == SyncMode.EXTERNAL) {
        ms = Math.max(0, Math.min(ms, freewheelMs - sinceClockMs));
      }
      position += ms * rate / 1000;
      if (position >= frames) {
        if (looping) {
          position %= frames;
          raise(Event.LOOPED);
        } else {
          position = frames;
          state = PlayState.STOPPED;
          raise(Event.END_OF_STREAM);
        }
      }
    }

    double elapsedMs() {
      return open ? position * 1000 / rate : 0;
    }
  }

  private static final class QueueDecoder extends Decoder {
    final int[] sizes = new int[CHANNELS.length];
    long dequeued;
    double owedSamples;
    boolean endOfStream, endSignalled;

    @Override
    void render(double ms) {
      owedSamples += ms * QUEUE_SAMPLE_RATE / 1000;
      int samples = (int) owedSamples;
      owedSamples -= samples;
      int taken = 0;
      for (int map = 0; map < sizes.length; map++) {
        int t = Math.min(samples * CHANNELS[map], sizes[map]);
        sizes[map] -= t;
        taken = Math.max(taken, (t + CHANNELS[map] - 1) / CHANNELS[map]);
      }
      dequeued += taken;
      if (endOfStream && !endSignalled && Arrays.stream(sizes).sum() == 0) {
        endSignalled = true;
        raise(Event.END_OF_STREAM);
      }
    }
  }

  private static void runDevice() {
    long last = System.nanoTime();
    while (true) {
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        return;
      }
      long now = System.nanoTime();
      synchronized (Audio360JNI.class) {
        for (Object o : new ArrayList<>(objects.values())) {
          if (o instanceof Decoder) {
            ((Decoder) o).advance((now - last) / 1e6);
          }
        }
      }
      last = now;
    }
  }

  private static synchronized long put(Object o) {
    objects.put(nextHandle, o);
    return nextHandle++;
  }

  private static synchronized <T> T get(long p, Class<T> type) {
    Object o = objects.get(p);
    if (!type.isInstance(o)) {
      throw new IllegalStateException("no native " + type.getSimpleName() + " at address " + p);
    }
    return type.cast(o);
  }

  private static synchronized void drop(long p, Class<?> type) {
    get(p, type);
    objects.remove(p);
  }

  private static long[] fields(long p, String type) {
    Struct s = get(p, Struct.class);
    if (!s.type.equals(type)) {
      throw new IllegalStateException("no native " + type + " at address " + p);
    }
    return s.fields;
  }

  private static void dropStruct(long p, String type) {
    fields(p, type);
    drop(p, Struct.class);
  }

  private static Quaternionf quat(long p) {
    return get(p, Quaternionf.class);
  }

  private static Vector3f vec(long p) {
    return get(p, Vector3f.class);
  }

  private static Decoder decoder(long p) {
    return get(p, Decoder.class);
  }

  private static FileDecoder file(long p) {
    return get(p, FileDecoder.class);
  }

  private static QueueDecoder queue(long p) {
    return get(p, QueueDecoder.class);
  }

  private static int channels(int channelMap) {
    if (channelMap < 0 || channelMap >= CHANNELS.length) {
      throw new IllegalArgumentException("unknown channel map " + channelMap);
    }
    return CHANNELS[channelMap];
  }

  // Settings

  public static long new_MemorySettings() { return put(new Struct("MemorySettings", 5)); }
  public static void delete_MemorySettings(long p) { dropStruct(p, "MemorySettings"); }
  public static void MemorySettings_spatDecoderQueuePoolSize_set(long p, MemorySettings self, int v) { fields(p, "MemorySettings")[0] = v; }
  public static int MemorySettings_spatDecoderQueuePoolSize_get(long p, MemorySettings self) { return (int) fields(p, "MemorySettings")[0]; }
  public static void MemorySettings_spatDecoderFilePoolSize_set(long p, MemorySettings self, int v) { fields(p, "MemorySettings")[1] = v; }
  public static int MemorySettings_spatDecoderFilePoolSize_get(long p, MemorySettings self) { return (int) fields(p, "MemorySettings")[1]; }
  public static void MemorySettings_spatQueueSizePerChannel_set(long p, MemorySettings self, int v) { fields(p, "MemorySettings")[2] = v; }
  public static int MemorySettings_spatQueueSizePerChannel_get(long p, MemorySettings self) { return (int) fields(p, "MemorySettings")[2]; }
  public static void MemorySettings_audioObjectPoolSize_set(long p, MemorySettings self, int v) { fields(p, "MemorySettings")[3] = v; }
  public static int MemorySettings_audioObjectPoolSize_get(long p, MemorySettings self) { return (int) fields(p, "MemorySettings")[3]; }
  public static void MemorySettings_speakersVirtualizersPoolSize_set(long p, MemorySettings self, long v) { fields(p, "MemorySettings")[4] = v; }
  public static long MemorySettings_speakersVirtualizersPoolSize_get(long p, MemorySettings self) { return fields(p, "MemorySettings")[4]; }

  public static long new_NetworkSettings() { return put(new Struct("NetworkSettings", 3)); }
  public static void delete_NetworkSettings(long p) { dropStruct(p, "NetworkSettings"); }
  public static void NetworkSettings_streamingBufferSizeBytes_set(long p, NetworkSettings self, long v) { fields(p, "NetworkSettings")[0] = v; }
  public static long NetworkSettings_streamingBufferSizeBytes_get(long p, NetworkSettings self) { return fields(p, "NetworkSettings")[0]; }
  public static void NetworkSettings_maxDownloadSpeedBytes_set(long p, NetworkSettings self, long v) { fields(p, "NetworkSettings")[1] = v; }
  public static long NetworkSettings_maxDownloadSpeedBytes_get(long p, NetworkSettings self) { return fields(p, "NetworkSettings")[1]; }
  public static void NetworkSettings_printDebugInfo_set(long p, NetworkSettings self, boolean v) { fields(p, "NetworkSettings")[2] = v ? 1 : 0; }
  public static boolean NetworkSettings_printDebugInfo_get(long p, NetworkSettings self) { return fields(p, "NetworkSettings")[2] != 0; }

  public static long new_PlatformSettings() { return put(new Struct("PlatformSettings", 1)); }
  public static void delete_PlatformSettings(long p) { dropStruct(p, "PlatformSettings"); }
  public static void PlatformSettings_useAndroidFastPath_set(long p, PlatformSettings self, boolean v) { fields(p, "PlatformSettings")[0] = v ? 1 : 0; }
  public static boolean PlatformSettings_useAndroidFastPath_get(long p, PlatformSettings self) { return fields(p, "PlatformSettings")[0] != 0; }

  public static long new_DecoderSettings() { return put(new Struct("DecoderSettings", 0)); }
  public static void delete_DecoderSettings(long p) { dropStruct(p, "DecoderSettings"); }

  public static long new_DecoderEventListener() { return put(new Struct("DecoderEventListener", 0)); }
  public static void delete_DecoderEventListener(long p) { dropStruct(p, "DecoderEventListener"); }

  // Vector and quaternion

  public static long new_TBVector(float x, float y, float z) { return put(new Vector3f(x, y, z)); }
  public static void delete_TBVector(long p) { drop(p, Vector3f.class); }
  public static void TBVector_x_set(long p, Vector3 self, float v) { vec(p).x = v; }
  public static float TBVector_x_get(long p, Vector3 self) { return vec(p).x; }
  public static void TBVector_y_set(long p, Vector3 self, float v) { vec(p).y = v; }
  public static float TBVector_y_get(long p, Vector3 self) { return vec(p).y; }
  public static void TBVector_z_set(long p, Vector3 self, float v) { vec(p).z = v; }
  public static float TBVector_z_get(long p, Vector3 self) { return vec(p).z; }

  public static long new_TBQuat__SWIG_0() { return put(new Quaternionf()); }
  public static long new_TBQuat__SWIG_1(float w, float x, float y, float z) { return put(new Quaternionf(x, y, z, w)); }
  public static long new_TBQuat__SWIG_2(long other, Quaternion otherSelf) { return put(new Quaternionf(quat(other))); }
  public static void delete_TBQuat(long p) { drop(p, Quaternionf.class); }
  public static void TBQuat_x_set(long p, Quaternion self, float v) { quat(p).x = v; }
  public static float TBQuat_x_get(long p, Quaternion self) { return quat(p).x; }
  public static void TBQuat_y_set(long p, Quaternion self, float v) { quat(p).y = v; }
  public static float TBQuat_y_get(long p, Quaternion self) { return quat(p).y; }
  public static void TBQuat_z_set(long p, Quaternion self, float v) { quat(p).z = v; }
  public static float TBQuat_z_get(long p, Quaternion self) { return quat(p).z; }
  public static void TBQuat_w_set(long p, Quaternion self, float v) { quat(p).w = v; }
  public static float TBQuat_w_get(long p, Quaternion self) { return quat(p).w; }

  public static String TBQuat_toString__SWIG_0(long p, Quaternion self, int decimalPlaces) {
    Quaternionf q = quat(p);
    String f = "%." + decimalPlaces + "f";
    return String.format(Locale.ROOT, "(w: " + f + ", x: " + f + ", y: " + f + ", z: " + f + ")", q.w, q.x, q.y, q.z);
  }

  public static String TBQuat_toString__SWIG_1(long p, Quaternion self) {
    Quaternionf q = quat(p);
    return "(w: " + q.w + ", x: " + q.x + ", y: " + q.y + ", z: " + q.z + ")";
  }

  public static long TBQuat_invert(long p, Quaternion self) { return put(quat(p).invert(new Quaternionf())); }
  public static void TBQuat_normalise(long p, Quaternion self) { quat(p).normalize(); }
  public static long TBQuat_identity() { return put(new Quaternionf()); }

  public static long TBQuat_quatProductUnNormalised(long lhs, Quaternion lhsSelf, long rhs, Quaternion rhsSelf) {
    return put(quat(lhs).mul(quat(rhs), new Quaternionf()));
  }

  /** Four normally distributed components, normalised: uniform over all rotations. */
  public static long TBQuat_generateRandomQuat() {
    ThreadLocalRandom r = ThreadLocalRandom.current();
    return put(new Quaternionf(r.nextGaussian(), r.nextGaussian(), r.nextGaussian(), r.nextGaussian()).normalize());
  }

  /** OpenGL's frame is ours with z flipped (forward is -z there), so the rotation is mirrored. */
  public static long TBQuat_convertFromOpenGLQuaternion(float w, float x, float y, float z) {
    return put(new Quaternionf(-x, -y, z, w));
  }

  public static long TBQuat_getQuatFromEulerAngles(float x, float y, float z) {
    return put(new Quaternionf().rotationYXZ((float) Math.toRadians(y), (float) Math.toRadians(x), (float) Math.toRadians(z)));
  }

  public static long TBQuat_getEulerAnglesFromQuat(long p, Quaternion self) {
    Vector3f radians = quat(p).getEulerAnglesYXZ(new Vector3f());
    return put(new Vector3f((float) Math.toDegrees(radians.x), (float) Math.toDegrees(radians.y), (float) Math.toDegrees(radians.z)));
  }

  public static long TBQuat_getQuatFromMatrix(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2) {
    return put(new Quaternionf().setFromUnnormalized(new Matrix3f(x0, x1, x2, y0, y1, y2, z0, z1, z2)));
  }

  /** The rotation taking forward (+z) to targetForward, and up (+y) as near to targetUp as it can. */
  private static Quaternionf lookRotation(Vector3f targetForward, Vector3f targetUp) {
    Vector3f forward = new Vector3f(targetForward).normalize();
    Vector3f right = new Vector3f(targetUp).cross(forward).normalize();
    return new Quaternionf().setFromNormalized(new Matrix3f(right, new Vector3f(forward).cross(right), forward));
  }

  public static long TBQuat_getQuatFromForwardAndUpVectors(long forward, Vector3 forwardSelf, long up, Vector3 upSelf) {
    return put(lookRotation(vec(forward), vec(up)));
  }

  public static long TBQuat_getFromToQuatRotation(long from, Vector3 fromSelf, long to, Vector3 toSelf) {
    return put(new Quaternionf().rotationTo(vec(from), vec(to)));
  }

  public static long TBQuat_rotateVectorByQuat(long q, Quaternion qSelf, long v, Vector3 vSelf) { return put(quat(q).transform(vec(v), new Vector3f())); }
  public static long TBQuat_antiRotateVectorByQuat(long q, Quaternion qSelf, long v, Vector3 vSelf) { return put(quat(q).transformInverse(vec(v), new Vector3f())); }
  public static long TBQuat_getForwardFromQuat(long p, Quaternion self) { return put(quat(p).transform(new Vector3f(0, 0, 1))); }
  public static long TBQuat_getUpFromQuat(long p, Quaternion self) { return put(quat(p).transform(new Vector3f(0, 1, 0))); }
  public static long TBQuat_getRightFromQuat(long p, Quaternion self) { return put(quat(p).transform(new Vector3f(1, 0, 0))); }

  // Decoders, made by the engine

  public static synchronized long createSpatDecoderFile() { return put(new FileDecoder()); }
  public static synchronized long createSpatDecoderQueue() { return put(new QueueDecoder()); }
  public static long Object3D_SWIGUpcast(long p) { return p; }
  public static long SpatDecoderInterface_SWIGUpcast(long p) { return p; }
  public static long SpatDecoderFile_SWIGUpcast(long p) { return p; }
  public static long SpatDecoderQueue_SWIGUpcast(long p) { return p; }

  // Object3D

  public static synchronized int Object3D_setPosition(long p, Object3D self, long v, Vector3 vSelf) {
    decoder(p).position.set(vec(v));
    return OK;
  }

  public static synchronized long Object3D_getPosition(long p, Object3D self) { return put(new Vector3f(decoder(p).position)); }

  public static synchronized int Object3D_setRotation__SWIG_0(long p, Object3D self, long q, Quaternion qSelf) {
    decoder(p).rotation.set(quat(q));
    return OK;
  }

  public static synchronized int Object3D_setRotation__SWIG_1(long p, Object3D self, long forward, Vector3 forwardSelf, long up, Vector3 upSelf) {
    decoder(p).rotation.set(lookRotation(vec(forward), vec(up)));
    return OK;
  }

  public static synchronized long Object3D_getRotation(long p, Object3D self) { return put(new Quaternionf(decoder(p).rotation)); }

  // Playback, for Playable and every decoder

  private static synchronized int setPlayState(long p, PlayState state, float afterMs) {
    Decoder d = decoder(p);
    d.pending = afterMs > 0 ? state : null;
    d.pendingInMs = afterMs;
    if (afterMs <= 0) {
      d.state = state;
    }
    return OK;
  }

  public static int Playable_play(long p, Playable self) { return setPlayState(p, PlayState.PLAYING, 0); }
  public static int Playable_playScheduled(long p, Playable self, float waitMs) { return setPlayState(p, PlayState.PLAYING, waitMs); }
  /**
   * This stub ignores fadeMs and starts playback at full level at once, unlike the engine, which
   * fades in over fadeMs.
   */
  public static int Playable_playWithFade(long p, Playable self, float fadeMs) { return setPlayState(p, PlayState.PLAYING, 0); }
  public static int Playable_pause(long p, Playable self) { return setPlayState(p, PlayState.PAUSED, 0); }
  public static int Playable_pauseScheduled(long p, Playable self, float waitMs) { return setPlayState(p, PlayState.PAUSED, waitMs); }
  public static int Playable_pauseWithFade(long p, Playable self, float fadeMs) { return setPlayState(p, PlayState.PAUSED, fadeMs); }
  public static synchronized int Playable_getPlayState(long p, Playable self) { return decoder(p).state.swigValue(); }
  public static int SpatDecoderInterface_play(long p, SpatDecoderInterface self) { return Playable_play(p, self); }
  public static int SpatDecoderInterface_playScheduled(long p, SpatDecoderInterface self, float waitMs) { return Playable_playScheduled(p, self, waitMs); }
  public static int SpatDecoderInterface_playWithFade(long p, SpatDecoderInterface self, float fadeMs) { return Playable_playWithFade(p, self, fadeMs); }
  public static int SpatDecoderInterface_pause(long p, SpatDecoderInterface self) { return Playable_pause(p, self); }
  public static int SpatDecoderInterface_pauseScheduled(long p, SpatDecoderInterface self, float waitMs) { return Playable_pauseScheduled(p, self, waitMs); }
  public static int SpatDecoderInterface_pauseWithFade(long p, SpatDecoderInterface self, float fadeMs) { return Playable_pauseWithFade(p, self, fadeMs); }
  public static int SpatDecoderInterface_getPlayState(long p, SpatDecoderInterface self) { return Playable_getPlayState(p, self); }

  // Volume and focus

  public static synchronized void SpatDecoderInterface_setVolume__SWIG_0(long p, SpatDecoderInterface self, float volume, float fadeOverMs, boolean fadeLinear) {
    Decoder d = decoder(p);
    d.fade(d.volume(), volume, fadeOverMs, fadeLinear);
  }

  public static void SpatDecoderInterface_setVolume__SWIG_1(long p, SpatDecoderInterface self, float volume, float fadeOverMs) {
    SpatDecoderInterface_setVolume__SWIG_0(p, self, volume, fadeOverMs, DEFAULT_FADE_LINEAR);
  }

  public static void SpatDecoderInterface_setVolumeDecibels__SWIG_0(long p, SpatDecoderInterface self, float volumeDb, float fadeOverMs, boolean fadeLinear) {
    SpatDecoderInterface_setVolume__SWIG_0(p, self, (float) Math.pow(10, volumeDb / 20), fadeOverMs, fadeLinear);
  }

  public static void SpatDecoderInterface_setVolumeDecibels__SWIG_1(long p, SpatDecoderInterface self, float volumeDb, float fadeOverMs) {
    SpatDecoderInterface_setVolumeDecibels__SWIG_0(p, self, volumeDb, fadeOverMs, DEFAULT_FADE_LINEAR);
  }

  public static synchronized float SpatDecoderInterface_getVolume(long p, SpatDecoderInterface self) { return decoder(p).volume(); }
  public static float SpatDecoderInterface_getVolumeDecibels(long p, SpatDecoderInterface self) { return (float) (20 * Math.log10(SpatDecoderInterface_getVolume(p, self))); }
  public static synchronized void SpatDecoderFile_applyVolumeFade(long p, SpatDecoderFile self, float start, float end, float fadeMs) { file(p).fade(start, end, fadeMs, true); }

  /**
   * The focus setters only store their values in this stub and nothing reads them, whereas the
   * engine applies focus to the decoder's output.
   */
  public static synchronized void SpatDecoderInterface_enableFocus(long p, SpatDecoderInterface self, boolean enable, boolean use3DAudioPipeline) {
    Decoder d = decoder(p);
    d.focus = enable;
    d.focus3DPipeline = use3DAudioPipeline;
  }

  public static synchronized void SpatDecoderInterface_setFocusProperties(long p, SpatDecoderInterface self, float focusLevelDb, float widthDegrees) {
    Decoder d = decoder(p);
    d.focusLevelDb = focusLevelDb;
    d.focusWidthDegrees = widthDegrees;
  }

  public static synchronized void SpatDecoderInterface_setOffFocusLeveldB(long p, SpatDecoderInterface self, float levelDb) { decoder(p).offFocusLevelDb = levelDb; }
  public static synchronized void SpatDecoderInterface_setFocusWidthDegrees(long p, SpatDecoderInterface self, float degrees) { decoder(p).focusWidthDegrees = degrees; }
  public static synchronized void SpatDecoderInterface_setFocusOrientationQuat(long p, SpatDecoderInterface self, long q, Quaternion qSelf) { decoder(p).focusOrientation.set(quat(q)); }

  // Events

  private static synchronized void setEventListener(long p, long listener, DecoderEventListener listenerObject) {
    Decoder d = decoder(p);
    if (listener != 0) {
      fields(listener, "DecoderEventListener");
    }
    d.listener = listener;
    d.listenerObject = listenerObject;
  }

  public static void SpatDecoderFile_setEventListenerInternal(long p, SpatDecoderFile self, long listener, DecoderEventListener listenerObject) { setEventListener(p, listener, listenerObject); }
  public static void SpatDecoderQueue_setEventListenerInternal(long p, SpatDecoderQueue self, long listener, DecoderEventListener listenerObject) { setEventListener(p, listener, listenerObject); }

  // File decoder

  /** Closes what is open, then reads the file's format and length; channelMap -1 means none given. */
  private static synchronized int open(long p, String path, long settings, int channelMap) {
    FileDecoder f = file(p);
    if (settings != 0) {
      fields(settings, "DecoderSettings");
    }
    if (channelMap >= 0) {
      channels(channelMap);
    }
    SpatDecoderFile_close(p, null);
    try {
      AudioFileFormat format = AudioSystem.getAudioFileFormat(new File(path));
      f.frames = format.getFrameLength();
      f.rate = format.getFormat().getFrameRate();
    } catch (IOException | UnsupportedAudioFileException e) {
      return FAIL;
    }
    f.open = f.frames > 0 && f.rate > 0;
    return f.open ? OK : FAIL;
  }

  public static int SpatDecoderFile_open__SWIG_0(long p, SpatDecoderFile self, String path, int channelMap) { return open(p, path, 0, channelMap); }
  public static int SpatDecoderFile_open__SWIG_1(long p, SpatDecoderFile self, String path) { return open(p, path, 0, -1); }
  public static int SpatDecoderFile_open__SWIG_2(long p, SpatDecoderFile self, String path, long settings, DecoderSettings settingsSelf, int channelMap) { return open(p, path, settings, channelMap); }
  public static int SpatDecoderFile_open__SWIG_3(long p, SpatDecoderFile self, String path, long settings, DecoderSettings settingsSelf) { return open(p, path, settings, -1); }

  public static synchronized void SpatDecoderFile_close(long p, SpatDecoderFile self) {
    FileDecoder f = file(p);
    f.open = false;
    f.position = 0;
    f.state = PlayState.STOPPED;
    f.pending = null;
  }

  public static synchronized boolean SpatDecoderFile_isOpen(long p, SpatDecoderFile self) { return file(p).open; }

  private static synchronized int seek(long p, double sample) {
    FileDecoder f = file(p);
    if (!f.open || sample < 0 || sample >= f.frames) {
      return FAIL;
    }
    f.position = sample;
    return OK;
  }

  public static int SpatDecoderFile_seekToSample(long p, SpatDecoderFile self, long sample) { return seek(p, sample); }
  public static synchronized int SpatDecoderFile_seekToMs(long p, SpatDecoderFile self, float ms) { return seek(p, (double) ms * file(p).rate / 1000); }
  public static synchronized long SpatDecoderFile_getElapsedTimeInSamples(long p, SpatDecoderFile self) { return (long) file(p).position; }
  public static synchronized double SpatDecoderFile_getElapsedTimeInMs(long p, SpatDecoderFile self) { return file(p).elapsedMs(); }
  public static synchronized long SpatDecoderFile_getAssetDurationInSamples(long p, SpatDecoderFile self) { return file(p).open ? file(p).frames : 0; }
  public static synchronized float SpatDecoderFile_getAssetDurationInMs(long p, SpatDecoderFile self) { return file(p).open ? file(p).frames * 1000f / file(p).rate : 0; }
  public static synchronized void SpatDecoderFile_enableLooping(long p, SpatDecoderFile self, boolean enable) { file(p).looping = enable; }
  public static synchronized boolean SpatDecoderFile_loopingEnabled(long p, SpatDecoderFile self) { return file(p).looping; }

  // External sync

  public static synchronized void SpatDecoderFile_setSyncMode(long p, SpatDecoderFile self, int mode) { file(p).sync = SyncMode.swigToEnum(mode); }
  public static synchronized int SpatDecoderFile_getSyncMode(long p, SpatDecoderFile self) { return file(p).sync.swigValue(); }
  public static synchronized void SpatDecoderFile_setFreewheelTimeInMs(long p, SpatDecoderFile self, double ms) { file(p).freewheelMs = ms; }
  public static synchronized double SpatDecoderFile_getFreewheelTimeInMs(long p, SpatDecoderFile self) { return file(p).freewheelMs; }
  public static synchronized void SpatDecoderFile_setResyncThresholdMs(long p, SpatDecoderFile self, double ms) { file(p).resyncMs = ms; }
  public static synchronized double SpatDecoderFile_getResyncThresholdMs(long p, SpatDecoderFile self) { return file(p).resyncMs; }

  /** In external mode, jumps to the clock once it has drifted past the threshold. */
  public static synchronized void SpatDecoderFile_setExternalClockInMs(long p, SpatDecoderFile self, double clockMs) {
    FileDecoder f = file(p);
    f.sinceClockMs = 0;
    if (f.sync == SyncMode.EXTERNAL && f.open && Math.abs(clockMs - f.elapsedMs()) > f.resyncMs) {
      f.position = Math.max(0, Math.min(f.frames, clockMs * f.rate / 1000));
    }
  }

  // Queue decoder

  /** Takes as many samples as fit in the queue and the buffer holds. */
  private static synchronized int enqueue(long p, int numSamples, int channelMap, int bufferSamples) {
    int free = SpatDecoderQueue_getFreeSpaceInQueue(p, null, channelMap);
    int taken = Math.max(0, Math.min(Math.min(numSamples, bufferSamples), free));
    queue(p).sizes[channelMap] += taken;
    return taken;
  }

  /**
   * This stub reads only the buffer's capacity, never its contents, and counts samples without
   * keeping them; the engine copies the samples into its queue so it can play them.
   */
  public static int SpatDecoderQueue_enqueueDataInt16(long p, SpatDecoderQueue self, ByteBuffer samples, int numSamples, int channelMap) { return enqueue(p, numSamples, channelMap, samples.capacity() / 2); }
  public static int SpatDecoderQueue_enqueueDataFloat(long p, SpatDecoderQueue self, ByteBuffer samples, int numSamples, int channelMap) { return enqueue(p, numSamples, channelMap, samples.capacity() / 4); }
  public static int SpatDecoderQueue_enqueueSilence(long p, SpatDecoderQueue self, int numSamples, int channelMap) { return enqueue(p, numSamples, channelMap, Integer.MAX_VALUE); }
  public static synchronized int SpatDecoderQueue_getQueueSize(long p, SpatDecoderQueue self, int channelMap) { return queue(p).sizes[channelMap]; }
  public static synchronized int SpatDecoderQueue_getFreeSpaceInQueue(long p, SpatDecoderQueue self, int channelMap) { return QUEUE_SAMPLES_PER_CHANNEL * channels(channelMap) - queue(p).sizes[channelMap]; }
  public static synchronized void SpatDecoderQueue_flushQueue(long p, SpatDecoderQueue self) { Arrays.fill(queue(p).sizes, 0); }
  public static synchronized BigInteger SpatDecoderQueue_getNumSamplesDequeuedPerChannel(long p, SpatDecoderQueue self) { return BigInteger.valueOf(queue(p).dequeued); }
  public static synchronized boolean SpatDecoderQueue_getEndOfStreamStatus(long p, SpatDecoderQueue self) { return queue(p).endOfStream; }

  public static synchronized void SpatDecoderQueue_setEndOfStream(long p, SpatDecoderQueue self, boolean endOfStream) {
    QueueDecoder q = queue(p);
    q.endOfStream = endOfStream;
    q.endSignalled = false;
  }
}
