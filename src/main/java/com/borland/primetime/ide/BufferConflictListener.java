package com.borland.primetime.ide;

import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.VFSListener;

import javax.swing.SwingUtilities;

/**
 * Answers buffer conflicts by asking later, on the event thread,
 * whether the buffer should be reverted.
 */

class BufferConflictListener implements VFSListener {
  public void bufferConflict(Buffer buffer) {
      // invokeLater shows the dialog on the event thread after this callback has returned.
      SwingUtilities.invokeLater(new RevertBufferRunnable(buffer));
  }
}
