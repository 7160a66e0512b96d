package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

/**
 * Display an expression added to the list of watched expressions.
 */
public class WatchTreeNode extends DebugTreeNode {
  private DebugTreeNode valueNode;
  private WatchDescriptor descriptor;
  private Variable variable;

  /**
   * Get the representation of this node in the tree view.
   *
   * @return the representation of the expression and its value
   */
  public String toString() {
    // Renders the quoted description, a space, then the value node, for example "count" 5.
    return new StringBuffer(String.valueOf('\"')).append(descriptor.getDescription()).append("\" ").append(valueNode).
        toString();
  }

  /**
   * Get the sub node or nodes for this this node.
   *
   * @return the sub node or nodes
   */
  public TreeNode[] createNodes() {
    return valueNode.createNodes();
  }

  /**
   * Get the popup menu for the underlying debug node, extended with the watch actions.
   *
   * @return the popup menu
   */
  public ActionGroup getPopupActionGroup(DebugJavaProcessTracker tracker,
                                            DebugTree tree) {
    ActionGroup child = valueNode.getPopupActionGroup(tracker, tree);
    if (child == null)
      child = new ActionGroup();
    // Only symbol watches can have their expression edited. Rename and delete are always offered.
    if (descriptor.isSymbolWatch())
      child.add(new EditWatchAction(this, tracker));
    child.add(new RenameWatchAction(this, tracker));
    child.add(tree.getDeleteAction());
    return child;
  }

  public Icon getIcon() {
    return valueNode.getIcon();
  }

  public Variable getVariable() {
    return variable;
  }

  public void reEvaluate(DebugJavaProcess process) {
    variable = process.getJavaEvaluator().evaluate(this.descriptor,
        process.getSuspendedThread());
    valueNode = DebugTreeNode.createValueNode(variable, variable.getValue(), this.descriptor, this);
    applyDisplaySettings();
  }

  public WatchDescriptor getDescriptor() {
    return descriptor;
  }

  public void setDescriptor(WatchDescriptor desc) {
    this.descriptor = desc;
  }

  /**
   * A lower bound of -1 means no array range was stored, so the value node keeps its own range.
   */
  private void applyDisplaySettings() {
    int[] lowup = descriptor.getArrayDisplayRange();
    if (lowup[0] != -1)
      valueNode.setArrayDisplayRange(lowup[0], lowup[1]);
    valueNode.setDisplayInHex(descriptor.getDisplayInHex());
  }

  public WatchTreeNode(WatchDescriptor descriptor,
                       Variable var,
                       DebugJavaProcess process) {
    // A cached variable is reused only when it belongs to the same virtual machine as the process.
    // Otherwise the descriptor is evaluated again in the suspended thread.
    if (var == null || var.virtualMachine() != process.virtualMachine()) // needs evaluation
      var = process.getJavaEvaluator().evaluate(descriptor, process.getSuspendedThread());

    this.descriptor = descriptor;
    this.variable = var;
    valueNode = DebugTreeNode.createValueNode(var, var.getValue(), descriptor, this);
    applyDisplaySettings();
  }
}
