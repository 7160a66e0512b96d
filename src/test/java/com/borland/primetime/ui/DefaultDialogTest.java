package com.borland.primetime.ui;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.Timer;

import org.junit.Test;

public class DefaultDialogTest {

  static class CheckedPanel extends JPanel implements DialogValidator {
    int asked;
    boolean valid;

    public boolean validateDialog() {
      asked++;
      return valid;
    }
  }

  /**
   * Presses the named button of the showing dialog, later, on the event thread.
   */
  private static void pressLater(final String text, final CheckedPanel panel) {
    Timer timer = new Timer(300, new ActionListener() {
      int ticks;

      public void actionPerformed(ActionEvent e) {
        Window[] windows = Window.getWindows();
        if (++ticks > 30) {
          // Gives up rather than leave a modal dialog open.
          for (int i = 0; i < windows.length; i++)
            windows[i].dispose();
          ((Timer)e.getSource()).stop();
          return;
        }
        for (int i = 0; i < windows.length; i++) {
          if (windows[i] instanceof JDialog && windows[i].isShowing()) {
            JRootPane root = ((JDialog)windows[i]).getRootPane();
            if (text.equals("Cancel")) {
              pressEscape(root);
              ((Timer)e.getSource()).stop();
              return;
            }
            JButton button = root.getDefaultButton();
            if (panel != null && panel.asked == 0) {
              // first press is refused by the validator; the second is let through
              button.doClick();
              panel.valid = true;
            }
            button.doClick();
            ((Timer)e.getSource()).stop();
          }
        }
      }
    });
    timer.start();
  }

  /**
   * Escape, as bound by the dialog.
   */
  static void pressEscape(JRootPane root) {
    Object name = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
    root.getActionMap().get(name).actionPerformed(new ActionEvent(root, ActionEvent.ACTION_PERFORMED, null));
  }

  /**
   * OK answers true, but only once the panel (its own validator) accepts; Cancel (Escape) answers
   * false.
   */
  @Test
  public void modalDialogAnswersOkAndCancel() {
    CheckedPanel panel = new CheckedPanel();
    panel.add(new JLabel("x"));
    pressLater("OK", panel);
    assertTrue(DefaultDialog.showModalDialog(null, "Test", panel, null));
    assertEquals(2, panel.asked);

    pressLater("Cancel", null);
    assertFalse(DefaultDialog.showModalDialog(null, "Test", new JPanel(), null));
  }
}
