package com.borland.jbuilder.designer.tree;

import com.borland.primetime.ide.Browser;

import javax.swing.JOptionPane;

/**
 * Shows a rename failure, titled with error message 17; it is run later on the event thread.
 */
class ErrorDialogThread extends Thread {
  private final IllegalArgumentException exception;
  ErrorDialogThread(IllegalArgumentException exc) {
    exception = exc;
  }
  public void run() {
    JOptionPane.showMessageDialog(Browser.getActiveBrowser(), exception.getMessage(),
                                  ErrorMessages.getMessage(17),
                                  JOptionPane.ERROR_MESSAGE);
  }
}
