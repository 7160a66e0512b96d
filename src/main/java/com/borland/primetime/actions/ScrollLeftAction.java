/*
 * Scroll-left action for an ActionToolBar: invoking it moves the first visible button index one
 * place toward the start.
 */
package com.borland.primetime.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ScrollLeftAction
    extends UpdateAction
{

  ScrollLeftAction(ActionToolBar actionToolBar, String shortText, char mnemonic, String longText, Icon smallIcon)
  {
    super(shortText, mnemonic, longText, smallIcon);
    toolBar = actionToolBar;
  }

  public void actionPerformed(ActionEvent event)
  {
    toolBar.scrollLeft();
  }

  public void update(Object source)
  {
    // Enabled only while the toolbar is in scroll mode and not already at the first button.
    setEnabled(toolBar.scrolling && toolBar.scrollIndex > 0);
  }

  final ActionToolBar toolBar;
}
