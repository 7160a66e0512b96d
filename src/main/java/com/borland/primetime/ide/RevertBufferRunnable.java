package com.borland.primetime.ide;

import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Buffer;

import javax.swing.JOptionPane;

/**
 * Asks the user whether a conflicting buffer should be reverted,
 * and reverts it if confirmed.
 */

class RevertBufferRunnable implements Runnable {
    private final Buffer buffer;

    RevertBufferRunnable(Buffer buffer) {
	this.buffer = buffer;
    }

    public void run() {
	String javaName = buffer.getUrl().getName();
	// With a null parent, the dialog is not owned by any frame.
	int result = JOptionPane.showConfirmDialog(null, 
	      Strings.format(ResourceStrings.getString(48), javaName),
	      ResourceStrings.getString(49), 
	      JOptionPane.YES_NO_OPTION);
	// Only an explicit Yes reverts. No or closing the dialog leaves the buffer unchanged.
	if (result == JOptionPane.YES_OPTION) {
	    buffer.revert();
	}
    }
}
