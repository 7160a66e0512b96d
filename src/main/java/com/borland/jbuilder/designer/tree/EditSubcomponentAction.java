/*
 * Action that opens the selected tree node in the panel's designer viewer and then moves focus to
 * the active design view. It is enabled only when the viewer's selection holds exactly one item
 * and the panel is designable.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.primetime.actions.UpdateAction;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

class EditSubcomponentAction extends UpdateAction {
  EditSubcomponentAction(String name, char accelKey, String label, Icon icon) {
    super(name, accelKey, label, icon);
  }

  public void update(Object component) {
    setEnabled(((ComponentViewPanel)component).viewer.getSelection().getSelectionCount() == 1 &&
               ((ComponentViewPanel)component).isDesignable);
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    ComponentViewPanel panel;
    // Either the ComponentTree, which reaches its panel through viewPanel, or the panel itself may
    // be the event source.
    if (source instanceof ComponentTree)
      panel = ((ComponentTree)source).viewPanel;
    else
      panel = (ComponentViewPanel)e.getSource();

    TreePath[] paths = panel.componentTree.getSelectionPaths();
    // Only the first selected path is edited, so at least one path must be selected.
    panel.viewer.edit((CmtModelNode)paths[0].getLastPathComponent());

    Component c = panel.viewer.getActiveDesignView();
    if (c != null)
      c.requestFocus();
  }
}
