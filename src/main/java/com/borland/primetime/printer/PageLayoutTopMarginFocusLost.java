/*
 * Runs the dialog's validateTopMargin each time the component it is registered on loses focus.
 */
package com.borland.primetime.printer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PageLayoutTopMarginFocusLost extends FocusAdapter
{
  final PageLayoutDialog dialog;

  PageLayoutTopMarginFocusLost(PageLayoutDialog dialog)
  {
  this.dialog = dialog;
  }

  public void focusLost(FocusEvent e)
  {
  dialog.validateTopMargin(e);
  }
}
