/*
 * Rebuilds the page's extension list once the file-type selection settles, ignoring intermediate
 * adjusting events, so the extensions shown follow the chosen type.
 */
package com.borland.primetime.node.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FileTypeSelectionListener
  implements ListSelectionListener
{
  final FileTypePropertyPage page;

  FileTypeSelectionListener(FileTypePropertyPage page)
  {
    this.page = page;
  }
  public void valueChanged(ListSelectionEvent e) {
    if (!e.getValueIsAdjusting())
      FileTypePropertyPage.refreshExtensionListOf(this.page);
  }
}
