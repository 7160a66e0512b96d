/*
 * Builds and shows the dialog in one static call. Because the dialog is modal, setVisible blocks
 * until the user closes it, and each call builds a new dialog.
 */
package com.borland.jbuilder.cmt.editors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The modal dialog around a browse panel, with a close button.
 */
class BrowseDialog {

  static void show(Component parent, String title, Component panel, Component owner) {
    // The parent's window owns the dialog; when the parent is null, the window of owner is used
    // instead.
    Window w = SwingUtilities.getWindowAncestor(parent != null ? parent : owner);
    final JDialog dialog = new JDialog(w, title, JDialog.DEFAULT_MODALITY_TYPE);
    // Closing from the title bar disposes the dialog, just as the close button does.
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    dialog.getContentPane().add(panel, BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton close = new JButton(ResourceStrings.getString(132));
    close.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dialog.dispose();
      }
    });
    buttons.add(close);
    dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    // pack sizes the dialog to the panel's and buttons' preferred sizes before it is placed.
    dialog.pack();
    // Centers the dialog over w, or on the screen if w is null.
    dialog.setLocationRelativeTo(w);
    dialog.setVisible(true);
  }
}
