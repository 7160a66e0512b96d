/*
 * Runs the dialog's validateLeftMargin each time the component it is registered on loses focus.
 */
package com.borland.primetime.printer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PageLayoutLeftMarginFocusLost extends FocusAdapter
{
  final PageLayoutDialog dialog;

  PageLayoutLeftMarginFocusLost(PageLayoutDialog dialog)
  {
  this.dialog = dialog;
  }

  public void focusLost(FocusEvent e)
  {
  dialog.validateLeftMargin(e);
  }
}
