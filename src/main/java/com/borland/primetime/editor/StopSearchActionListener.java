/*
 * Stops the editor's status timer and clears the browser's status view to a single space when an
 * action fires.
 */
package com.borland.primetime.editor;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopSearchActionListener implements ActionListener {
  Browser browser;

  public void actionPerformed(ActionEvent e) {
    EditorManager.getStatusTimer().stop();
    browser.getStatusView().setText(" "); // reset status bar
  }

  public StopSearchActionListener(Browser browser) {
    super();
    this.browser = browser;
  }
}
