/*
 * Forwards each click of the page's Add button to FileTypePropertyPage.addExtensionTo, which asks
 * the user for a new extension on that page.
 */
package com.borland.primetime.node.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddButtonListener
  implements ActionListener
{
  final FileTypePropertyPage page;

  AddButtonListener(FileTypePropertyPage page)
  {
    this.page = page;
  }
  public void actionPerformed(ActionEvent event) {
    FileTypePropertyPage.addExtensionTo(this.page);
  }
}
