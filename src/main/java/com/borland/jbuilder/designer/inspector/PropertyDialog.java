/*
 * Shows a property's custom editor in a modal dialog with OK, Cancel, Help and, unless
 * customizerOnly is set, Apply. Every button fires an ActionEvent carrying its command to the
 * registered listeners. OK, Cancel and closing the window go through close, which fires "cancel"
 * for the close box. After firing, close disposes the dialog unless the command was OK and a
 * listener left the result at 0.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Modal dialog around a property's custom editor. Its buttons send the action commands "ok",
 * "apply", "cancel" and "help" to the listeners; a listener that sets the result to 0 keeps the
 * dialog open after "ok".
 */
class PropertyDialog extends JDialog {
  ArrayList listeners = new ArrayList();
  /**
   * Set to 1 before each firing; a listener may set it to 0 to keep the dialog open after OK.
   */
  int result;

  PropertyDialog(Frame owner, String title, Component editor, boolean customizerOnly) {
    super(owner, title, true);
    getContentPane().setLayout(new BorderLayout());
    if (editor != null) {
      getContentPane().add(editor, BorderLayout.CENTER);
    }
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    // Button texts come from the look and feel's resources; button() falls back to the command
    // name when a text is missing.
    buttons.add(button(UIManager.getString("OptionPane.okButtonText"), "ok"));
    buttons.add(button(UIManager.getString("OptionPane.cancelButtonText"), "cancel"));
    if (!customizerOnly) {
      buttons.add(button("Apply", "apply"));
    }
    buttons.add(button(UIManager.getString("FileChooser.helpButtonText"), "help"));
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // The close box is routed to close("cancel") instead of hiding the dialog directly, so
    // listeners hear of it.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        close("cancel");
      }
    });
    // pack sizes the dialog to the editor and buttons before it is centred on the owner.
    pack();
    setLocationRelativeTo(owner);
  }

  JButton button(String text, final String command) {
    JButton b = new JButton(text != null ? text : command);
    b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Apply and Help only notify the listeners and leave the dialog open.
        if (command == "ok" || command == "cancel") {
          close(command);
        }
        else {
          fire(command);
        }
      }
    });
    return b;
  }

  void close(String command) {
    fire(command);
    // Cancel always disposes the dialog. OK disposes it unless a listener set the result to 0
    // while fire ran.
    if (command == "cancel" || result != 0) {
      dispose();
    }
  }

  void fire(String command) {
    result = 1;
    ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
    // A copy of the list is walked, so a listener may add or remove listeners while being
    // notified.
    Object[] ls = listeners.toArray();
    for (int i = 0; i < ls.length; i++) {
      ((ActionListener) ls[i]).actionPerformed(e);
    }
  }

  public void setResult(int result) {
    this.result = result;
  }

  public int getResult() {
    return result;
  }

  public void addActionListener(ActionListener l) {
    listeners.add(l);
  }

  public void removeActionListener(ActionListener l) {
    listeners.remove(l);
  }
}
