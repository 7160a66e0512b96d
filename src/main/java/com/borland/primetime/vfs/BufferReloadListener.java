package com.borland.primetime.vfs;

/**
 * Test listener of UnitTest: notes that a buffer reloaded its content from its source.
 */
class BufferReloadListener implements BufferListener {
  boolean loaded;

  public void bufferStateChanged(Buffer buffer, int oldState, int newState) {
  }

  public void bufferLoaded(Buffer buffer) {
    loaded = true;
  }

  public void bufferSaving(Buffer buffer) {
  }

  public void bufferChanged(Buffer buffer, BufferUpdater updater) {
    // A buffer that reverts to its source is its own updater.
    if (updater == buffer) {
      loaded = true;
    }
  }
}
