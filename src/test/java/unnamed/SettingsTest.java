/*
 * Checks that each settings field reads back what was set and that delete releases a native
 * settings object once. 5L << 40 does not fit in an int, so it shows the last memory field keeps
 * all 64 bits. A second delete does nothing because the first zeroes the address. A wrapper
 * rebuilt on a freed address fails: an owning one on delete, and a non-owning one on any field
 * access.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SettingsTest {
  @Test
  void eachFieldIsStoredAndDeleteFreesOnce() {
    MemorySettings memory = new MemorySettings();
    memory.setSpatDecoderQueuePoolSize(1);
    memory.setSpatDecoderFilePoolSize(2);
    memory.setSpatQueueSizePerChannel(3);
    memory.setAudioObjectPoolSize(4);
    memory.setSpeakersVirtualizersPoolSize(5L << 40);
    assertArrayEquals(new long[] {1, 2, 3, 4, 5L << 40}, new long[] {memory.getSpatDecoderQueuePoolSize(),
        memory.getSpatDecoderFilePoolSize(), memory.getSpatQueueSizePerChannel(), memory.getAudioObjectPoolSize(),
        memory.getSpeakersVirtualizersPoolSize()});
    NetworkSettings network = new NetworkSettings();
    network.setStreamingBufferSizeBytes(6);
    network.setMaxDownloadSpeedBytes(7);
    network.setPrintDebugInfo(true);
    assertEquals(6, network.getStreamingBufferSizeBytes());
    assertEquals(7, network.getMaxDownloadSpeedBytes());
    assertTrue(network.getPrintDebugInfo());
    PlatformSettings platform = new PlatformSettings();
    platform.setUseAndroidFastPath(true);
    assertTrue(platform.getUseAndroidFastPath());
    // A new PlatformSettings starts with the fast path off.
    assertFalse(new PlatformSettings().getUseAndroidFastPath());
    DecoderSettings decoder = new DecoderSettings();
    long address = DecoderSettings.getCPtr(decoder);
    decoder.delete();
    decoder.delete();
    assertThrows(IllegalStateException.class, () -> new DecoderSettings(address, true).delete());
    long memoryAddress = MemorySettings.getCPtr(memory);
    memory.delete();
    memory.delete();
    assertThrows(IllegalStateException.class, memory::getAudioObjectPoolSize);
    assertThrows(IllegalStateException.class, () -> new MemorySettings(memoryAddress, false).getAudioObjectPoolSize());
  }
}
