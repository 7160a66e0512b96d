/*
 * Toggles the bottom pane's visibility, then validates the bottom splitter so its layout reflects
 * the shown or hidden pane.
 */
package com.borland.primetime.ide.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SplitterBottomToggleListener implements ActionListener {
  final SplitterTestFrame frame;
  SplitterBottomToggleListener(SplitterTestFrame owner) {
    this.frame = owner;
  }
  
  public void actionPerformed(ActionEvent e) 
  {
    frame.bottomPane.setVisible(!frame.bottomPane.isVisible());
    frame.bottomSplitter.validate();
  }
}
