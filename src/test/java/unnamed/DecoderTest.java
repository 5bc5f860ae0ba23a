/*
 * Runs the file and queue decoders end to end through the engine's JNI layer, with silent WAV
 * files written to a temporary folder as input. Decoders come from the engine's create calls and
 * are mostly wrapped without ownership. Playback advances on the engine's own thread, so results
 * that depend on time are polled with await instead of being read at once. Listeners are Recorder
 * instances, whose list the engine thread appends to while the test thread reads it. The tests
 * cover placement, seeking, looping and end events, external clock sync, volume fades, queue
 * capacity, listener replacement and wrapper deletion.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.twobigears.audio360.*;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import javax.sound.sampled.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DecoderTest {
  @TempDir
  Path dir;

  /** A silent mono 16-bit WAV file at 8000 Hz. */
  String wav(int frames) throws Exception {
    // Writes frames zero-valued 16-bit mono samples, two bytes each, and names the file by its
    // frame count; at 8000 frames a second, 80000 frames last 10000 ms and 400 frames last 50 ms.
    File file = dir.resolve(frames + ".wav").toFile();
    AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
    AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[frames * 2]), format, frames), AudioFileFormat.Type.WAVE, file);
    return file.getPath();
  }

  /**
   * Checks the condition before each 5 ms sleep, so a condition that already holds returns at
   * once; the test fails with "timed out" after five seconds (5_000_000_000 ns).
   */
  static void await(BooleanSupplier condition) throws InterruptedException {
    for (long end = System.nanoTime() + 5_000_000_000L; !condition.getAsBoolean(); Thread.sleep(5)) {
      assertTrue(System.nanoTime() < end, "timed out");
    }
  }

  /**
   * Passes false for memoryOwn because the decoder belongs to the engine that created it.
   */
  static SpatDecoderFile fileDecoder() {
    return new SpatDecoderFile(Audio360JNI.createSpatDecoderFile(), false);
  }

  /**
   * Stores events in a CopyOnWriteArrayList because onNewEvent runs on the engine's thread while
   * the test reads the list from its own.
   */
  static class Recorder extends DecoderEventListener {
    final List<Event> events = new CopyOnWriteArrayList<>();

    @Override
    public void onNewEvent(Event event) {
      events.add(event);
    }
  }

  /**
   * Position and rotation must read back as set, with quaternions compared up to sign; the
   * forward-and-up overload must match Quaternion.getQuatFromForwardAndUpVectors given the same
   * vectors.
   */
  @Test
  void placingInSpace() {
    SpatDecoderFile decoder = fileDecoder();
    decoder.setPosition(new Vector3(1, 2, 3));
    QuaternionTest.assertVector(1, 2, 3, decoder.getPosition());
    Quaternion q = Quaternion.getQuatFromEulerAngles(10, 20, 30);
    assertEquals(EngineError.OK, decoder.setRotation(q));
    QuaternionTest.assertQuat(q, decoder.getRotation());
    decoder.setRotation(new Vector3(1, 0, 1), new Vector3(0, 1, 0));
    QuaternionTest.assertQuat(Quaternion.getQuatFromForwardAndUpVectors(new Vector3(1, 0, 1), new Vector3(0, 1, 0)), decoder.getRotation());
  }

  @Test
  void filePlayback() throws Exception {
    String path = wav(80000);
    SpatDecoderFile decoder = fileDecoder();
    // A missing file fails to open, and a decoder that has never opened anything refuses to seek.
    assertEquals(EngineError.FAIL, decoder.open(dir.resolve("missing.wav").toString()));
    assertEquals(EngineError.FAIL, decoder.seekToSample(0));
    // Every open overload is tried on the same 10-second file, with and without settings and a
    // channel map.
    assertEquals(EngineError.OK, decoder.open(path, ChannelMap.MONO));
    assertEquals(EngineError.OK, decoder.open(path, new DecoderSettings(), ChannelMap.MONO));
    assertEquals(EngineError.OK, decoder.open(path, new DecoderSettings()));
    assertEquals(EngineError.OK, decoder.open(path));
    assertTrue(decoder.isOpen());
    // 80000 frames at 8000 Hz give 80000 / 8000 * 1000 = 10000 ms.
    assertEquals(80000, decoder.getAssetDurationInSamples());
    assertEquals(10000, decoder.getAssetDurationInMs(), 1e-3);
    // Sample 4000 is 4000 / 8000 s = 500 ms, and 250 ms maps back to 250 * 8000 / 1000 = 2000
    // samples; sample 80000 equals the length and is out of range, so the position stays at 2000,
    // which the await below counts from.
    assertEquals(EngineError.OK, decoder.seekToSample(4000));
    assertEquals(500, decoder.getElapsedTimeInMs(), 1e-6);
    assertEquals(EngineError.OK, decoder.seekToMs(250));
    assertEquals(2000, decoder.getElapsedTimeInSamples());
    assertEquals(EngineError.FAIL, decoder.seekToSample(80000));
    assertEquals(EngineError.OK, decoder.playWithFade(100));
    await(() -> decoder.getElapsedTimeInSamples() > 2000);
    // A pause with a 300 ms fade leaves the decoder PLAYING until the fade ends; in the same way,
    // playScheduled(300) leaves it PAUSED until its delay has passed.
    decoder.pauseWithFade(300);
    assertEquals(PlayState.PLAYING, decoder.getPlayState());
    await(() -> decoder.getPlayState() == PlayState.PAUSED);
    long pausedAt = decoder.getElapsedTimeInSamples();
    decoder.playScheduled(300);
    assertEquals(PlayState.PAUSED, decoder.getPlayState());
    await(() -> decoder.getPlayState() == PlayState.PLAYING);
    // A plain pause takes effect at once; elapsed time beyond the faded pause's stopping point
    // shows that the scheduled play really resumed.
    decoder.pause();
    assertEquals(PlayState.PAUSED, decoder.getPlayState());
    assertTrue(decoder.getElapsedTimeInSamples() > pausedAt);
    // After close the decoder is no longer open and cannot seek.
    decoder.close();
    assertFalse(decoder.isOpen());
    assertEquals(EngineError.FAIL, decoder.seekToSample(0));
  }

  @Test
  void endOfFileLoopsOrStopsAndTellsTheListener() throws Exception {
    // The 400-frame file lasts 50 ms, so each loop or end arrives quickly.
    SpatDecoderFile decoder = fileDecoder();
    Recorder recorder = new Recorder();
    decoder.setEventListener(recorder);
    decoder.setEventListener(recorder); // setting it again keeps it
    decoder.open(wav(400));
    decoder.enableLooping(true);
    assertTrue(decoder.loopingEnabled());
    decoder.play();
    // With looping on, reaching the end raises LOOPED and playback goes on; once looping is off,
    // the next pass stops at the end, END_OF_STREAM is the last event, and elapsed time rests at
    // the full 400 samples.
    await(() -> recorder.events.contains(Event.LOOPED));
    assertEquals(PlayState.PLAYING, decoder.getPlayState());
    decoder.enableLooping(false);
    await(() -> decoder.getPlayState() == PlayState.STOPPED);
    assertEquals(Event.END_OF_STREAM, recorder.events.get(recorder.events.size() - 1));
    assertEquals(400, decoder.getElapsedTimeInSamples());
  }

  @Test
  void externalClockSteersElapsedTime() throws Exception {
    SpatDecoderFile decoder = fileDecoder();
    decoder.open(wav(16000));
    // In the default internal sync mode the clock is ignored, so elapsed time stays at 0.
    decoder.setExternalClockInMs(500);
    assertEquals(0, decoder.getElapsedTimeInMs());
    decoder.setSyncMode(SyncMode.EXTERNAL);
    assertEquals(SyncMode.EXTERNAL, decoder.getSyncMode());
    // With a 50 ms threshold, a clock of 1000 ms lies 1000 ms from the decoder's 0 and forces a
    // jump, while 1040 ms lies only 40 ms away and changes nothing.
    decoder.setResyncThresholdMs(50);
    decoder.setFreewheelTimeInMs(100);
    assertEquals(50, decoder.getResyncThresholdMs());
    assertEquals(100, decoder.getFreewheelTimeInMs());
    decoder.setExternalClockInMs(1000);
    assertEquals(1000, decoder.getElapsedTimeInMs(), 1e-6);
    decoder.setExternalClockInMs(1040);
    assertEquals(1000, decoder.getElapsedTimeInMs(), 1e-6);
    // The clock at 1100 ms is about 100 ms ahead, past the threshold, so the decoder jumps there;
    // it then runs at most the 100 ms freewheel time beyond that clock value and settles at 1100 +
    // 100 = 1200 ms, which the extra 50 ms sleep confirms.
    decoder.play();
    decoder.setExternalClockInMs(1100);
    await(() -> decoder.getElapsedTimeInMs() > 1199.9);
    Thread.sleep(50);
    assertEquals(1200, decoder.getElapsedTimeInMs(), 0.1);
  }

  @Test
  void volumeAndFocus() throws Exception {
    SpatDecoderFile decoder = fileDecoder();
    // A new decoder starts at volume 1.
    assertEquals(1, decoder.getVolume());
    // A volume of 0.5 is 20 * log10(0.5) ≈ -6.0206 dB, and -20 dB converts back to 10^(-20 / 20) =
    // 0.1.
    decoder.setVolume(0.5f, 0);
    assertEquals(-6.0206, decoder.getVolumeDecibels(), 1e-3);
    decoder.setVolumeDecibels(-20, 0, false);
    assertEquals(0.1, decoder.getVolume(), 1e-6);
    // A 300 ms fade to 1 is still under way straight after the call and finishes later.
    decoder.setVolume(1, 300, true);
    assertTrue(decoder.getVolume() < 1);
    await(() -> decoder.getVolume() == 1);
    decoder.setVolumeDecibels(-40, 300, false);
    await(() -> Math.abs(decoder.getVolumeDecibels() + 40) < 1e-3);
    // applyVolumeFade starts from its own start value of 0, not from the current level, so the
    // volume begins below 0.5.
    decoder.applyVolumeFade(0, 0.5f, 300);
    assertTrue(decoder.getVolume() < 0.5);
    await(() -> decoder.getVolume() == 0.5f);
    // The focus setters are only checked not to throw, and a null orientation must be rejected
    // with IllegalStateException.
    decoder.enableFocus(true, true);
    decoder.setFocusProperties(-6, 90);
    decoder.setOffFocusLeveldB(-12);
    decoder.setFocusWidthDegrees(60);
    decoder.setFocusOrientationQuat(Quaternion.identity());
    assertThrows(IllegalStateException.class, () -> decoder.setFocusOrientationQuat(null));
  }

  @Test
  void queuePlayback() throws Exception {
    SpatDecoderQueue queue = new SpatDecoderQueue(Audio360JNI.createSpatDecoderQueue(), false);
    Recorder recorder = new Recorder();
    queue.setEventListener(recorder);
    // An empty stereo queue holds QUEUE_SAMPLES_PER_CHANNEL samples for each of its two channels.
    int stereo = Audio360JNI.QUEUE_SAMPLES_PER_CHANNEL * 2;
    assertEquals(stereo, queue.getFreeSpaceInQueue(ChannelMap.STEREO));
    // 2000 bytes hold 1000 16-bit samples, so all 1000 are taken; 16 bytes hold only 4 floats, so
    // only 4 of the 8 requested samples are taken.
    assertEquals(1000, queue.enqueueDataInt16(ByteBuffer.allocateDirect(2000), 1000, ChannelMap.STEREO));
    assertEquals(4, queue.enqueueDataFloat(ByteBuffer.allocateDirect(16), 8, ChannelMap.AMBIX_4));
    assertEquals(100, queue.enqueueSilence(100, ChannelMap.MONO));
    // Each channel map has its own queue: silence fills the stereo queue with just the stereo -
    // 1000 samples of room left, one more sample finds no room, and the queue then reports full.
    assertEquals(stereo - 1000, queue.enqueueSilence(stereo, ChannelMap.STEREO));
    assertEquals(0, queue.enqueueSilence(1, ChannelMap.STEREO));
    assertEquals(stereo, queue.getQueueSize(ChannelMap.STEREO));
    assertEquals(0, queue.getFreeSpaceInQueue(ChannelMap.STEREO));
    queue.flushQueue();
    assertEquals(0, queue.getQueueSize(ChannelMap.STEREO) + queue.getQueueSize(ChannelMap.MONO));
    // 2000 stereo samples are 1000 per channel; with end of stream set, draining them raises
    // END_OF_STREAM and counts 1000 dequeued per channel, and the 50 ms wait checks that no second
    // event follows.
    queue.enqueueSilence(2000, ChannelMap.STEREO);
    queue.setEndOfStream(true);
    assertTrue(queue.getEndOfStreamStatus());
    queue.play();
    await(() -> recorder.events.contains(Event.END_OF_STREAM));
    assertEquals(0, queue.getQueueSize(ChannelMap.STEREO));
    assertEquals(BigInteger.valueOf(1000), queue.getNumSamplesDequeuedPerChannel());
    Thread.sleep(50);
    assertEquals(List.of(Event.END_OF_STREAM), recorder.events);
  }

  @Test
  void replacedListenerIsDeletedAndNeverCalled() throws Exception {
    SpatDecoderFile decoder = fileDecoder();
    decoder.open(wav(400));
    decoder.enableLooping(true);
    Recorder first = new Recorder();
    Recorder second = new Recorder();
    decoder.setEventListener(first);
    decoder.setEventListener(second);
    // Setting a second listener deletes the first, whose address then reads 0, and the first never
    // hears an event.
    assertEquals(0, DecoderEventListener.getCPtr(first));
    decoder.play();
    // More than one event from the looping file shows the second listener is live; after it is
    // deleted, no more events reach it during 200 ms.
    await(() -> second.events.size() > 1);
    assertTrue(first.events.isEmpty());
    second.delete();
    int heard = second.events.size();
    Thread.sleep(200);
    assertEquals(heard, second.events.size());
    decoder.setEventListener(null);
  }

  @Test
  void wrapperLifecycle() {
    long address = Audio360JNI.createSpatDecoderFile();
    SpatDecoderFile engineOwned = new SpatDecoderFile(address, false);
    // Deleting a non-owning wrapper drops only its address: calls through it then throw, yet the
    // decoder itself lives on, since new wrappers on the same address can still play it and report
    // PLAYING.
    engineOwned.delete();
    assertThrows(IllegalStateException.class, engineOwned::isOpen);
    assertEquals(EngineError.OK, new Playable(address, false).play());
    assertEquals(PlayState.PLAYING, new SpatDecoderFile(address, false).getPlayState());
    // An owning queue wrapper throws UnsupportedOperationException on its first delete after
    // giving up ownership; the second delete just drops the address, after which calls throw
    // IllegalStateException.
    SpatDecoderQueue owning = new SpatDecoderQueue(Audio360JNI.createSpatDecoderQueue(), true);
    assertThrows(UnsupportedOperationException.class, owning::delete);
    owning.delete();
    assertThrows(IllegalStateException.class, owning::flushQueue);
  }
}
