package com.borland.primetime.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ScrollRightAction
    extends UpdateAction
{

  ScrollRightAction(ActionToolBar actionToolBar, String s, char c, String s1, Icon icon)
  {
    super(s, c, s1, icon);
    toolBar = actionToolBar;
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    toolBar.scrollRight();
  }

  public void update(Object obj)
  {
    // Matches the bound in scrollRight, so the action is disabled exactly when a click would do
    // nothing.
    setEnabled(toolBar.scrolling && toolBar.scrollIndex < toolBar.buttonPane.getComponentCount() - 1);
  }

  final ActionToolBar toolBar;
}
