/*
 * Re-checks the page's Remove button once the extension list selection settles. Events still
 * marked as adjusting are skipped, so the check runs once per change.
 */
package com.borland.primetime.node.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ExtensionSelectionListener
  implements ListSelectionListener
{
  final FileTypePropertyPage page;

  ExtensionSelectionListener(FileTypePropertyPage page)
  {
    this.page = page;
  }
  public void valueChanged(ListSelectionEvent e) {
    if (!e.getValueIsAdjusting())
      FileTypePropertyPage.updateRemoveButtonOf(this.page);
  }
}
