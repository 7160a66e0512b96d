/*
 * Stand-in for the maker's com.borland.dbswing.DBExceptionHandler (not obtainable): the
 * shared handler that shows data set errors; allowExit says whether its dialog may offer to exit.
 */
package com.borland.dbswing;

import java.awt.Component;

import javax.swing.JOptionPane;

public class DBExceptionHandler {
  static DBExceptionHandler instance;
  boolean allowExit = true;

  public static synchronized DBExceptionHandler getInstance() {
    if (instance == null)
      instance = new DBExceptionHandler();
    return instance;
  }

  public void setAllowExit(boolean allowExit) {
    this.allowExit = allowExit;
  }

  public static void handleException(Component parent, Exception ex) {
    JOptionPane.showMessageDialog(parent, DBUtilities.getWrappedText(String.valueOf(ex.getMessage())),
                                  ex.getClass().getName(), JOptionPane.ERROR_MESSAGE);
  }
}
