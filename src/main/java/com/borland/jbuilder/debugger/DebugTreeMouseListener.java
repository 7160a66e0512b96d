/*
 * Mouse listener for a debug tree that sends presses, releases and single clicks to the tree's
 * shared dispatcher. Double clicks go to the tree's own double-click handler instead.
 */
package com.borland.jbuilder.debugger;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DebugTreeMouseListener extends MouseAdapter {
  final DebugTree tree;
  
  public void mouseReleased(MouseEvent event) {
    DebugTree.dispatchMouseEvent(this.tree, event);
  }
  
  public void mousePressed(MouseEvent event) {
    DebugTree.dispatchMouseEvent(this.tree, event);
  }
  
  public void mouseClicked(MouseEvent event) {
    // Only a count of exactly 2 counts as a double click, and it is not also dispatched. A triple
    // click falls through and is dispatched like an ordinary click.
    if (event.getClickCount() == 2) {
      this.tree.mouseDoubleClicked(event);
    } else {
      DebugTree.dispatchMouseEvent(this.tree, event);
    } 
  }
  
  DebugTreeMouseListener(DebugTree tree) {
    this.tree = tree;
  }
}
