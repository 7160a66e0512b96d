package com.borland.primetime.vfs;

/**
 * Test listener of UnitTest: notes that a buffer conflict was reported.
 */
class VfsPromptListener implements VFSListener {
  boolean asked;

  public void bufferConflict(Buffer buffer) {
    asked = true;
  }
}
