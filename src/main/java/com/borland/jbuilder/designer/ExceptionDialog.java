package com.borland.jbuilder.designer;

import com.borland.dx.dataset.DataSet;

import java.awt.Component;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shows an exception that a designer or a property editor caught, in an error message box over
 * its owner.
 */
public class ExceptionDialog {
  public static void handleException(Exception ex) {
    handleException(null, null, ex, true);
  }

  public static void handleException(Component owner, Exception ex, boolean modal) {
    handleException(null, owner, ex, modal);
  }

  /**
   * dataSet is the data set the error came from, or null; the message alone is shown. A modal box is shown before this
   * returns; otherwise it is shown later on the event thread.
   */
  public static void handleException(DataSet dataSet, final Component owner, Exception ex, boolean modal) {
    final String message = ex.getMessage() != null ? ex.getMessage() : ex.toString();
    Runnable show = new Runnable() {
      public void run() {
        JOptionPane.showMessageDialog(owner, message, DesignerStrings.getString(22), JOptionPane.ERROR_MESSAGE);
      }
    };
    if (modal) {
      show.run();
    }
    else {
      SwingUtilities.invokeLater(show);
    }
  }
}
