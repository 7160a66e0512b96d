/*
 * Runs the dialog's validateRightMargin each time the component it is registered on loses focus.
 */
package com.borland.primetime.printer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PageLayoutRightMarginFocusLost extends FocusAdapter
{
  final PageLayoutDialog dialog;

  PageLayoutRightMarginFocusLost(PageLayoutDialog dialog)
  {
  this.dialog = dialog;
  }

  public void focusLost(FocusEvent e)
  {
  dialog.validateRightMargin(e);
  }
}
