/*
 * Action for the no-tracing classes tree that hands the tree itself to its model's
 * addClassUsingTool, so the model runs the add-class step for that tree.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

  class AddNoTracingClassAction extends AbstractAction {
  final NoTracingClassesTree tree;

  AddNoTracingClassAction(NoTracingClassesTree tree) {
    this.tree = tree;
    putValue(Action.SHORT_DESCRIPTION, DebuggerStrings.getString(26));
    putValue(Action.SMALL_ICON, BrowserIcons.ICON_ADD_NOTRACING);
  }

  public void actionPerformed(ActionEvent evt) {
    tree.getNoTracingClassesTreeModel().addClassUsingTool(tree);
  }
}
