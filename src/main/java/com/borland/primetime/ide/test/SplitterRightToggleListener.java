/*
 * Toggles the right pane's visibility, then validates the main splitter so the remaining panes are
 * laid out again.
 */
package com.borland.primetime.ide.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SplitterRightToggleListener implements ActionListener {
  final SplitterTestFrame frame;
  SplitterRightToggleListener(SplitterTestFrame owner) {
    this.frame = owner;
  }
  
  public void actionPerformed(ActionEvent e) 
  {
    frame.rightPane.setVisible(!frame.rightPane.isVisible());
    frame.mainSplitter.validate();
  }
}
