/*
 * Popup action that marks the model's project as modified and then empties the no-tracing class
 * list of the tree's model.
 */
package com.borland.jbuilder.debugger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class ClearNoTracingClassesAction extends AbstractAction {
  final NoTracingClassesTree tree;

  ClearNoTracingClassesAction(NoTracingClassesTree tree) {
    this.tree = tree;
    putValue(Action.SHORT_DESCRIPTION, DebuggerStrings.getString(222));
    // Enabled only when the class list holds at least one class at the moment the action is built;
    // an empty list gives a disabled entry.
    setEnabled(this.tree.getNoTracingClassesTreeModel().getClassList().size() > 0);
  }

  public void update() {
  }

  public void actionPerformed(ActionEvent evt) {
    DebugPropertyGroup.projectModified(tree.getNoTracingClassesTreeModel().getProject());
    tree.getNoTracingClassesTreeModel().clearClasses();
  }

}
