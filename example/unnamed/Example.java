package unnamed;

import com.twobigears.audio360.Audio360JNI;
import com.twobigears.audio360.ChannelMap;
import com.twobigears.audio360.EngineError;
import java.nio.ByteBuffer;

/**
 * Plays the audio file named on the command line, then a queue of pushed samples. It sits in
 * package unnamed to wrap the decoders that the engine makes, as the engine's own code does.
 */
public class Example {
  public static void main(String[] args) throws InterruptedException {
    SpatDecoderFile file = new SpatDecoderFile(Audio360JNI.createSpatDecoderFile(), false);
    EngineError opened = file.open(args[0]);
    System.out.println("open " + args[0] + ": " + opened);
    if (opened != EngineError.OK) {
      return;
    }
    System.out.printf("duration: %d samples, %.1f ms%n", file.getAssetDurationInSamples(), file.getAssetDurationInMs());
    file.play();
    Thread.sleep(200);
    System.out.printf("after 200 ms: elapsed %d samples, %.1f ms, %s%n", file.getElapsedTimeInSamples(), file.getElapsedTimeInMs(), file.getPlayState());

    SpatDecoderQueue queue = new SpatDecoderQueue(Audio360JNI.createSpatDecoderQueue(), false);
    int taken = queue.enqueueDataInt16(ByteBuffer.allocateDirect(2 * 9600), 9600, ChannelMap.STEREO);
    queue.play();
    Thread.sleep(50);
    System.out.printf("queue: took %d samples, %d left, %s dequeued per channel%n", taken, queue.getQueueSize(ChannelMap.STEREO), queue.getNumSamplesDequeuedPerChannel());
  }
}
