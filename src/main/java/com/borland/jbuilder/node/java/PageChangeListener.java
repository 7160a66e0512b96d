package com.borland.jbuilder.node.java;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the delay label in step with the slider while it is being dragged.
 */
class PageChangeListener
    implements ChangeListener
{
  final JavaStructurePropertyPage page;

  PageChangeListener(JavaStructurePropertyPage javastructurepropertypage)
  {
    this.page = javastructurepropertypage;
  }

  public void stateChanged(ChangeEvent changeevent)
  {
    JavaStructurePropertyPage.refreshLabel(this.page);
  }
}
