/*
 * Presents a BreakpointTreeModel as a debug tree. The constructor installs the model and then
 * rebuilds the tree from it. Deletes go to the model, but only for removable nodes.
 * Double-clicking a line breakpoint opens its place in the source file. The context menu offers
 * four add-breakpoint actions plus a nested group that disables, enables or deletes all
 * breakpoints.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;

import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.tree.TreePath;

public class BreakpointTree extends DebugTree {

  public void deleteItem(DebugTreeNode item) {
    BreakpointTreeNode breakpoint = (BreakpointTreeNode)item;
    // A null item survives the cast and is skipped. Nodes whose isRemovable returns false are left
    // in place.
    if (breakpoint != null && breakpoint.isRemovable() == true)
      getBreakpointTreeModel().deleteBreakpoint(breakpoint);
  }

  public void initializeDeleteAction() {
    getDeleteAction().putValue(Action.SHORT_DESCRIPTION, DebuggerStrings.getString(224));
  }
  
  // SELECTION HANDLERS
  public void mouseDoubleClicked(MouseEvent inmouse) {
    // A click on empty space gives a null path, so item stays null and nothing happens.
    TreePath path = getPathForLocation(inmouse.getX(), inmouse.getY());
    Object item = path == null ? null : path.getLastPathComponent();
    if (item != null && item instanceof LineBreakpointTreeNode)
      ((LineBreakpointTreeNode)item).goToBreakpointInFile();
  }
  
  public ActionGroup getPopupActionGroup() {
    ActionGroup actionGroup = new ActionGroup();
    BreakpointTree inTree = this;
    actionGroup.add(new AddLineBreakpointAction(inTree));
    actionGroup.add(new AddExceptionBreakpointAction(inTree));
    actionGroup.add(new AddClassBreakpointAction(inTree));
    actionGroup.add(new AddMethodBreakpointAction(inTree));
    
    ActionGroup sub = new ActionGroup();
    sub.add(new DisableAllBreakpointsAction(inTree));
    sub.add(new EnableAllBreakpointsAction(inTree));
    sub.add(new DeleteAllBreakpointsAction(inTree));
    actionGroup.add(sub);

    return actionGroup;
  }
  
  public BreakpointTreeModel getBreakpointTreeModel() {
    // The cast is only valid because the constructor installs a BreakpointTreeModel, so the model
    // must not be replaced by another type.
    return (BreakpointTreeModel)getModel();
  }
  
  public BreakpointTree(BreakpointTreeModel model) {
    super();
    // The model is installed before rebuild so the tree is built from this model.
    setDebugTreeModel(model);
    rebuild();
  }
  
}
