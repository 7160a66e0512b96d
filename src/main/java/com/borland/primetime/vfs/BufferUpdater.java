package com.borland.primetime.vfs;

/**
 * Supplies a Buffer's content when the buffer needs it (lazy update).
 */
public interface BufferUpdater {
  public byte[] getBufferContent(Buffer buffer);
}
