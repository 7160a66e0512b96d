/*
 * Swing action, labelled with the text given to its constructor, that opens help for one compiler
 * error message by building a ZipHelpTopic from that message's topic and showing it.
 */
package com.borland.primetime.build;

import com.borland.primetime.help.ZipHelpTopic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CompilerErrorHelpAction extends AbstractAction {
  final BrowserBuildListener.CompilerErrorMessage message;

  public void actionPerformed(ActionEvent event) {
    (new ZipHelpTopic(null, BrowserBuildListener.CompilerErrorMessage.getHelpTopic(message))).show();
  }

  CompilerErrorHelpAction(BrowserBuildListener.CompilerErrorMessage errorMessage, String text) {
    super(text);
    message = errorMessage;
  }
}
