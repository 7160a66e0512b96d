/*
 * Action listener that hands its fixed help topic, together with the owning dialog, to
 * HelpManager.showHelp each time it fires.
 */
package com.borland.primetime.ui;

import com.borland.primetime.help.HelpManager;
import com.borland.primetime.help.HelpTopic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpActionListener implements ActionListener {
  private final HelpTopic topic;
  private final DefaultDialog dialog;
  public void actionPerformed(ActionEvent e) {
    HelpManager.showHelp(topic,dialog);
  }
  HelpActionListener(final HelpTopic helpTopic, final DefaultDialog owner) {
    super();
    topic = helpTopic;
    dialog = owner;
  }
}
