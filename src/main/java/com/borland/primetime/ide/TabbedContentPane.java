package com.borland.primetime.ide;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;

// Used by TabbedContentManager.
class TabbedContentPane extends JTabbedPane
{
TabbedContentPane(TabbedContentManager pane)
{
  setRequestFocusEnabled(false);
  setBorder(BorderFactory.createEmptyBorder(-1, -1, -2, -3));
}
public void updateUI()
{
  super.updateUI();
  // updateUI resets the border from the look and feel, so the empty border is set again here.
  setBorder(BorderFactory.createEmptyBorder(-1, -1, -2, -3));
}
// Keeps the tab pane itself out of focus traversal.
public boolean isFocusTraversable()
{
  return false;
}
}
