package com.borland.primetime.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ScrollLeftAction
    extends UpdateAction
{

  ScrollLeftAction(ActionToolBar actionToolBar, String s, char c, String s1, Icon icon)
  {
    super(s, c, s1, icon);
    toolBar = actionToolBar;
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    toolBar.scrollLeft();
  }

  public void update(Object obj)
  {
    // Enabled only in scroll mode and when something lies to the left.
    setEnabled(toolBar.scrolling && toolBar.scrollIndex > 0);
  }

  final ActionToolBar toolBar;
}
