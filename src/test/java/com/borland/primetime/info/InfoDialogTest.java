/*
 * Checks that the license dialog refuses a serial number and key that make no license. A 200 ms
 * Swing timer fills the entry dialog and presses its default button, then records and dismisses
 * the option pane that follows. Meanwhile the test thread waits in addLicense. The store writes to
 * a file in a new temporary folder.
 */
package com.borland.primetime.info;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.Test;

public class InfoDialogTest {

  /**
   * Walks the component tree depth first and adds every component of the given type in component
   * order, including matching containers and the components nested in them.
   */
  static void collect(Container c, Class type, ArrayList found) {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++) {
      if (type.isInstance(children[i]))
        found.add(children[i]);
      if (children[i] instanceof Container)
        collect((Container)children[i], type, found);
    }
  }

  /**
   * Add... with a serial number and key that do not make a license: the code's message is shown
   * and nothing is stored.
   */
  @Test
  public void invalidKeyIsRefusedWithMessage() throws Exception {
    File dir = Files.createTempDirectory("lic").toFile();
    dir.deleteOnExit();
    InfoStore store = new InfoStore();
    store.setFile(new File(dir, "license.dat"));
    final InfoDialog dialog = new InfoDialog(null, store);
    final String[] message = new String[1];
    final boolean[] entered = new boolean[1];
    Timer timer = new Timer(200, new ActionListener() {
      int ticks;

      public void actionPerformed(ActionEvent e) {
        Window[] windows = Window.getWindows();
        if (++ticks > 50) {
          // Gives up after ten seconds rather than leave a modal dialog open.
          for (int i = 0; i < windows.length; i++)
            if (windows[i] != dialog)
              windows[i].dispose();
          return;
        }
        for (int i = 0; i < windows.length; i++) {
          // Only showing dialogs other than the license dialog itself can be the entry dialog or
          // the message.
          if (!(windows[i] instanceof JDialog) || !windows[i].isShowing() || windows[i] == dialog)
            continue;
          JDialog d = (JDialog)windows[i];
          ArrayList panes = new ArrayList();
          collect(d.getContentPane(), JOptionPane.class, panes);
          if (!panes.isEmpty()) {
            JOptionPane pane = (JOptionPane)panes.get(0);
            message[0] = String.valueOf(pane.getMessage());
            // Setting the value closes the option pane's dialog; the timer then stops because
            // nothing else is expected.
            pane.setValue(new Integer(JOptionPane.OK_OPTION));
            ((Timer)e.getSource()).stop();
            return;
          }
          // The entered flag keeps a later tick from filling the entry dialog again while it is
          // still showing.
          if (!entered[0] && ResourceStrings.get(7).equals(d.getTitle())) {
            ArrayList fields = new ArrayList();
            collect(d.getContentPane(), JTextField.class, fields);
            ((JTextField)fields.get(0)).setText("2345-6789a-bcdef");
            ((JTextField)fields.get(1)).setText("234-567");
            entered[0] = true;
            d.getRootPane().getDefaultButton().doClick();
            return;
          }
        }
      }
    });
    timer.start();
    dialog.addLicense();
    // The assertions below rely on addLicense returning only after its dialogs have closed;
    // stopping here also ends the timer if no message ever came.
    timer.stop();
    dialog.dispose();
    assertTrue(entered[0]);
    assertEquals(ResourceStrings.get(9), message[0]);
    // No key reached the store, so the refused license was not saved.
    assertEquals(0, store.getKeys().length);
  }
}
