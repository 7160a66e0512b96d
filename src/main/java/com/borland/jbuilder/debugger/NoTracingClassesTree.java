/*
 * Tree over a NoTracingClassesTreeModel. Deleting a node removes its class from the model, and the
 * tree's popup offers adding a class and, in a separate group, clearing all of them.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.Action;

public class NoTracingClassesTree extends DebugTree {

  public NoTracingClassesTree(NoTracingClassesTreeModel theModel) {
    setDebugTreeModel(theModel);
    rebuild();
  }

  public NoTracingClassesTreeModel getNoTracingClassesTreeModel() {
    return (NoTracingClassesTreeModel) this.getModel();
  }

  /**
   * Null is ignored; any other node is cast to NoTracingClassTreeNode, so only nodes of that type
   * may be passed.
   */
  public void deleteItem(DebugTreeNode aNode) {
    if (aNode != null) {
      getNoTracingClassesTreeModel().deleteClass((NoTracingClassTreeNode)aNode);
    }
  }

  public void initializeDeleteAction() {
    // Sets the description of the delete action
    getDeleteAction().putValue(Action.SHORT_DESCRIPTION,DebuggerStrings.getString(226));
  }

  public ActionGroup getPopupActionGroup() {

    // create the new action group
    ActionGroup actionGroup = new ActionGroup();

    // The add and clear actions receive this tree.
    actionGroup.add(new AddNoTracingClassAction(this));

    ActionGroup delGroup = new ActionGroup();
    delGroup.add(new ClearNoTracingClassesAction(this));
    actionGroup.add(delGroup);

    return actionGroup;
  }
}
