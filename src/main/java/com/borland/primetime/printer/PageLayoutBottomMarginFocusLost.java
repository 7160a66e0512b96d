/*
 * Runs the dialog's validateBottomMargin each time the component it is registered on loses focus.
 */
package com.borland.primetime.printer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PageLayoutBottomMarginFocusLost extends FocusAdapter
{
  final PageLayoutDialog dialog;

  PageLayoutBottomMarginFocusLost(PageLayoutDialog dialog)
  {
  this.dialog = dialog;
  }

  public void focusLost(FocusEvent e)
  {
  dialog.validateBottomMargin(e);
  }
}
