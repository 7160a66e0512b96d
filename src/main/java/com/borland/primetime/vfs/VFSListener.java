package com.borland.primetime.vfs;

import java.util.EventListener;

/**
 * Hears about buffers whose source changed on disk while they hold unsaved changes.
 */
public interface VFSListener extends EventListener {
  public void bufferConflict(Buffer buffer);
}
