/*
 * Opens the JavaInsight key stroke dialog for a property panel. It creates the dialog on the first
 * click and keeps it in the panel's keyStrokeDialog field for reuse. Every click reloads its
 * properties, places it relative to the panel, starts editing and shows it.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class KeyStrokeDialogAction implements ActionListener {
  final JavaInsightPropertyPanel panel;

  public void actionPerformed(ActionEvent e)
  {
    if(panel.keyStrokeDialog == null)
      panel.keyStrokeDialog = new JavaInsightKeyStrokeDialog(JOptionPane.getFrameForComponent(panel), true);
    panel.keyStrokeDialog.readProperties(false);
    panel.keyStrokeDialog.setLocationRelativeTo(panel);
    panel.keyStrokeDialog.startEditing();
    panel.keyStrokeDialog.setVisible(true);
  }

  KeyStrokeDialogAction(JavaInsightPropertyPanel propertyPanel)
  {
    panel = propertyPanel;
  }
}
