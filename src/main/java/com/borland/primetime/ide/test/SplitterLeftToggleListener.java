/*
 * Toggles the left pane's visibility, then validates the main splitter so the remaining panes are
 * laid out again.
 */
package com.borland.primetime.ide.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SplitterLeftToggleListener implements ActionListener {
  final SplitterTestFrame frame;
  SplitterLeftToggleListener(SplitterTestFrame owner) {
    this.frame = owner;
  }
  
  public void actionPerformed(ActionEvent arg) 
  {
    frame.leftPane.setVisible(!frame.leftPane.isVisible());
    frame.mainSplitter.validate();
  }
}
