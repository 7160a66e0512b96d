package com.borland.primetime.ide;

import com.borland.primetime.vfs.VFS;

/**
 * Registers a {@link BufferConflictListener} with the VFS.
 */
public class BufferConflictResolver {
  /**
   * Version arguments are ignored. Every call adds another listener.
   */
  public static void initOpenTool(byte major, byte minor) {
    VFS.addVFSListener(new BufferConflictListener());
  }
}
