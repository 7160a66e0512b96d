package com.borland.jbuilder.designer.inspector;

import java.awt.event.ActionEvent;

/**
 * Sets which properties the inspector lists: regular ones, also expert ones, or also hidden ones.
 */
class ExposureLevelAction extends PropertyStateAction {
  final int level;

  ExposureLevelAction(String title, int level) {
    super(title);
    this.level = level;
  }

  public void update(Object object) {
    super.update(object);
    setEnabled(context == null || context.view == null || context.view.getPropertyDisplayLevel() != level);
  }

  public void actionPerformed(ActionEvent e) {
    if (context != null && context.view != null) {
      context.view.setPropertyDisplayLevel(level);
      context.refresh();
    }
  }
}
