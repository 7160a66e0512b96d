/*
 * Scroll-right action for an ActionToolBar: invoking it moves the first visible button index one
 * place toward the end.
 */
package com.borland.primetime.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ScrollRightAction
    extends UpdateAction
{

  ScrollRightAction(ActionToolBar actionToolBar, String shortText, char mnemonic, String longText, Icon smallIcon)
  {
    super(shortText, mnemonic, longText, smallIcon);
    toolBar = actionToolBar;
  }

  public void actionPerformed(ActionEvent event)
  {
    toolBar.scrollRight();
  }

  public void update(Object source)
  {
    // Enabled only in scroll mode, while the first visible index is below the last component. This
    // is the same bound scrollRight checks.
    setEnabled(toolBar.scrolling && toolBar.scrollIndex < toolBar.buttonPane.getComponentCount() - 1);
  }

  final ActionToolBar toolBar;
}
