/*
 * Forwards each click of the page's Remove button to FileTypePropertyPage.removeExtensionFrom,
 * which drops the selected custom extension.
 */
package com.borland.primetime.node.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveButtonListener
  implements ActionListener
{
  final FileTypePropertyPage page;

  RemoveButtonListener(FileTypePropertyPage page)
  {
    this.page = page;
  }
  public void actionPerformed(ActionEvent event) {
    FileTypePropertyPage.removeExtensionFrom(this.page);
  }
}
