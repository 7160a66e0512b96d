/*
 * Shows the fixed keystroke-selection help topic, passing the dialog's help button as the
 * component the topic is shown for.
 */
package com.borland.primetime.ui;

import com.borland.jbuilder.JBuilderHelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyStrokeHelpListener implements ActionListener {
  final KeyStrokeDialog dialog;
  public void actionPerformed(final ActionEvent event) {
    JBuilderHelp.TOPIC_OCodeInsightKeysSelectKeystroke.show(dialog.helpButton);
  }
  KeyStrokeHelpListener(final KeyStrokeDialog owner) {
    super();
    dialog = owner;
  }
}
