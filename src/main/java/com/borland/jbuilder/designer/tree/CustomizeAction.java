/*
 * Action that opens the customizer dialog for the subcomponent selected in a ComponentViewPanel's
 * tree. update enables it only when the component source is writable, the panel has a component
 * name and the panel reports a customizable subcomponent for the selection. actionPerformed
 * repeats that lookup and passes the result, cast to JbSubcomponent, to CustomizerDialog.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.editors.CustomizerDialog;
import com.borland.jbuilder.cmt.jb.JbSubcomponent;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

class CustomizeAction extends UpdateAction {
  CustomizeAction(String name, char accelKey, String label, Icon icon) {
    super(name, accelKey, label, icon);
  }

  public void update(Object component) {
    TreePath[] paths = ((ComponentViewPanel)component).componentTree.getSelectionPaths();
    setEnabled(!ComponentViewPanel.getComponentSource((ComponentViewPanel)component).isReadOnly() &&
               ((ComponentViewPanel)component).componentName != null &&
               ((ComponentViewPanel)component).getCustomizableSubcomponent(paths) != null);
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // The event source must be the panel itself; any failure, including a wrong source type, is
      // printed and nothing else happens.
      ComponentViewPanel panel = (ComponentViewPanel)e.getSource();
      // The lookup is repeated because the selection may differ from the one update saw.
      CmtSubcomponent subcpt = panel.getCustomizableSubcomponent(panel.componentTree.getSelectionPaths());
      if (subcpt != null) {
        CustomizerDialog.invoke(Browser.getActiveBrowser(), (JbSubcomponent)subcpt);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
}
