package com.borland.jbuilder.designer.tree;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

/**
 * "Rename": starts editing the selected subcomponent's name in the tree.
 */
class RenameAction extends UpdateAction {
  RenameAction(String name, char accelKey, String label, Icon icon) {
    super(name, accelKey, label, icon);
  }

  /**
   * Enabled when the source is writable and the selection names a subcomponent of it.
   */
  public void update(Object component) {
    ComponentViewPanel panel = (ComponentViewPanel)component;
    setEnabled(ComponentViewPanel.getComponentSource(panel) != null &&
               !ComponentViewPanel.getComponentSource(panel).isReadOnly() &&
               panel.componentName != null);
  }

  public void actionPerformed(ActionEvent e) {
    ComponentViewPanel panel = (ComponentViewPanel)e.getSource();
    TreePath path = panel.componentTree.getSelectionPath();
    if (path != null)
      panel.componentTree.startEditingAtPath(path);
  }
}
