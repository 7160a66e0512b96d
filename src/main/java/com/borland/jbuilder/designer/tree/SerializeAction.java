package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * "Serialize...": writes the live instance of the selected subcomponent to a file.
 */
class SerializeAction extends UpdateAction {
  SerializeAction(String name, char accelKey, String label, Icon icon) {
    super(name, accelKey, label, icon);
  }

  /**
   * Enabled only for one selected subcomponent whose live instance is serializable.
   */
  public void update(Object component) {
    ComponentViewPanel panel = (ComponentViewPanel)component;
    setEnabled(panel.getSerializableSubcomponent(panel.componentTree.getSelectionPaths()) != null);
  }

  public void actionPerformed(ActionEvent e) {
    ComponentViewPanel panel = (ComponentViewPanel)e.getSource();
    CmtSubcomponent subcpt = panel.getSerializableSubcomponent(panel.componentTree.getSelectionPaths());
    if (subcpt != null)
      panel.serialize(subcpt);
  }
}
