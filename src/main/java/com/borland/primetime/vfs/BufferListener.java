package com.borland.primetime.vfs;

import java.util.EventListener;

/**
 * Hears about a Buffer's state, loading, saving and content changes.
 */
public interface BufferListener extends EventListener {
  public void bufferStateChanged(Buffer buffer, int oldState, int newState);

  public void bufferLoaded(Buffer buffer);

  public void bufferSaving(Buffer buffer);

  /**
   * The content was replaced; updater supplies the new content on demand (null when the bytes
   * were set directly; the buffer itself when it reloads from its source).
   */
  public void bufferChanged(Buffer buffer, BufferUpdater updater);
}
