/*
 * Rebuilds an ActionToolBar's buttons whenever its action group fires a property change named
 * "List"; other property changes are ignored.
 */
package com.borland.primetime.actions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class GroupChangeListener
    implements PropertyChangeListener
{

  public void propertyChange(PropertyChangeEvent event)
  {
    String propertyName = event.getPropertyName();

    if ("List".equals(propertyName))
        toolBar.rebuild();
  }

  GroupChangeListener(ActionToolBar actionToolBar)
  {
    super();
    toolBar = actionToolBar;
  }

  final ActionToolBar toolBar;
}
