/*
 * Wraps a native decoder that the caller feeds with audio. Audio is pushed as int16 or float
 * sample buffers for a given channel map, and queue size and free space are queried per channel
 * map. setEndOfStream marks when feeding stops. Like the file decoder, it keeps the registered
 * event listener in a field and replaces it in the order store, register, then delete the old one.
 */
package unnamed;

import com.twobigears.audio360.ChannelMap;

import java.math.BigInteger;
import java.nio.ByteBuffer;

public class SpatDecoderQueue extends SpatDecoderInterface {
  private transient long cPtr;
  /**
   * Keeps the natively registered listener referenced from Java.
   */
  private DecoderEventListener eventListener;

  protected SpatDecoderQueue(long ptr, boolean memoryOwn) {
    super(com.twobigears.audio360.Audio360JNI.SpatDecoderQueue_SWIGUpcast(ptr), memoryOwn);
    cPtr = ptr;
  }

  protected static long getCPtr(SpatDecoderQueue obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public synchronized void delete() {
    if (cPtr != 0) {
      if (cMemOwn) {
        cMemOwn = false;
        // Cleared before throwing, so a repeat call still zeroes the addresses up the chain.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      cPtr = 0;
    }
    super.delete();
  }

  /**
   * The new listener, possibly null, is stored and registered; the previous one, unless it is the
   * same, is deleted after.
   */
  public void setEventListener(DecoderEventListener eventListener) {
    // Release the previous listener once the new one is registered, unless it is the same.
    DecoderEventListener previous = this.eventListener;
    this.eventListener = eventListener;
    setEventListenerInternal(this.eventListener);
    // The old listener is deleted only after the native side points at the new one, and not at all
    // when the same listener is set again.
    if(previous != null && previous != eventListener) {
      previous.delete();
    }
  }

  public int getFreeSpaceInQueue(ChannelMap channelMap) {
    // A null channelMap throws NullPointerException at swigValue() before the native call; this
    // holds for every method here that takes one.
    return com.twobigears.audio360.Audio360JNI.SpatDecoderQueue_getFreeSpaceInQueue(cPtr, this, channelMap.swigValue());
  }

  public int getQueueSize(ChannelMap channelMap) {
    return com.twobigears.audio360.Audio360JNI.SpatDecoderQueue_getQueueSize(cPtr, this, channelMap.swigValue());
  }

  public int enqueueSilence(int numberOfSamples, ChannelMap channelMap) {
    return com.twobigears.audio360.Audio360JNI.SpatDecoderQueue_enqueueSilence(cPtr, this, numberOfSamples, channelMap.swigValue());
  }

  public void flushQueue() {
    com.twobigears.audio360.Audio360JNI.SpatDecoderQueue_flushQueue(cPtr, this);
  }

  public BigInteger getNumSamplesDequeuedPerChannel() {
    // Returned as a BigInteger, so compare values with compareTo or equals rather than ==.
    return com.twobigears.audio360.Audio360JNI.SpatDecoderQueue_getNumSamplesDequeuedPerChannel(cPtr, this);
  }

  public void setEndOfStream(boolean endOfStream) {
    com.twobigears.audio360.Audio360JNI.SpatDecoderQueue_setEndOfStream(cPtr, this, endOfStream);
  }

  public boolean getEndOfStreamStatus() {
    return com.twobigears.audio360.Audio360JNI.SpatDecoderQueue_getEndOfStreamStatus(cPtr, this);
  }

  public int enqueueDataInt16(ByteBuffer samples, int numSamples, ChannelMap channelMap) {
    // The buffer and sample count are passed unchanged; the returned int is whatever the native
    // enqueue reports.
    return com.twobigears.audio360.Audio360JNI.SpatDecoderQueue_enqueueDataInt16(cPtr, this, samples, numSamples, channelMap.swigValue());
  }

  public int enqueueDataFloat(ByteBuffer samples, int numSamples, ChannelMap channelMap) {
    // Same as enqueueDataInt16, but for float samples.
    return com.twobigears.audio360.Audio360JNI.SpatDecoderQueue_enqueueDataFloat(cPtr, this, samples, numSamples, channelMap.swigValue());
  }

  private void setEventListenerInternal(DecoderEventListener eventListener) {
    // A null listener passes address 0.
    com.twobigears.audio360.Audio360JNI.SpatDecoderQueue_setEventListenerInternal(cPtr, this, DecoderEventListener.getCPtr(eventListener), eventListener);
  }

}
