/*
 * Keeps a JavaStructurePropertyPage's value label in step with its slider: each change event calls
 * refreshLabel on that page.
 */
package com.borland.jbuilder.node.java;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PageChangeListener
    implements ChangeListener
{
  final JavaStructurePropertyPage page;

  PageChangeListener(JavaStructurePropertyPage page)
  {
    this.page = page;
  }

  public void stateChanged(ChangeEvent e)
  {
    JavaStructurePropertyPage.refreshLabel(this.page);
  }
}
