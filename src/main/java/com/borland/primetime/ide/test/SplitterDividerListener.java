/*
 * Swaps the main splitter's divider between 4 and 10: any size above 4 becomes 4, and 4 or less
 * becomes 10.
 */
package com.borland.primetime.ide.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SplitterDividerListener implements ActionListener {
  final SplitterTestFrame frame;
  SplitterDividerListener(SplitterTestFrame owner) {
    this.frame = owner;
  }
  
  public void actionPerformed(ActionEvent e) 
  {
    frame.mainSplitter.setDividerSize(frame.mainSplitter.getDividerSize() > 4? 4: 10);
  }
}
