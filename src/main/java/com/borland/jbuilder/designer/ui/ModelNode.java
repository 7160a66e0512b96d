package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.Component;
import java.awt.Container;

import javax.swing.RootPaneContainer;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A visual subcomponent in the UI designer's model. Its children are the components added to it;
 * they live in containerModel's container (the subcomponent itself, or the container delegate of
 * a root pane such as a frame's content pane).
 */
public class ModelNode extends DefaultMutableTreeNode implements CmtModelNode {
  CmtSubcomponent subcomponent;
  /** the subcomponent whose live container holds the children (source is the same one) */
  CmtSubcomponent containerModel;
  CmtSubcomponent source;
  /** the layout manager subcomponent set on the container, if any */
  CmtSubcomponent layout;
  /** the add() call that puts this node into its parent */
  NodeAddCall addCall;
  Model model;
  int kind;

  ModelNode(Model model, CmtSubcomponent subcomponent, int kind) {
    this.model = model;
    this.subcomponent = subcomponent;
    setContainerModel(subcomponent);
    this.kind = kind;
  }

  void setContainerModel(CmtSubcomponent container) {
    containerModel = container;
    source = container;
  }

  public CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  public CmtModel getCmtModel() {
    return model;
  }

  public Model getModel() {
    return model;
  }

  /** The parent component's node; a model's root (under its folder of the model tree) has none. */
  public ModelNode getParentNode() {
    return getParent() instanceof ModelNode ? (ModelNode) getParent() : null;
  }

  public NodeAddCall getConstraints() {
    return addCall;
  }

  public String getName() {
    return subcomponent != null ? subcomponent.getName() : null;
  }

  public boolean isContainer() {
    return kind >= ComponentNode.KIND_CONTAINER;
  }

  public boolean isDesignable() {
    return true;
  }

  public String getTag() {
    return isContainer() ? "Container" : "Component";
  }

  /**
   * The live component shown for this node; for a frame or dialog, its root pane.
   */
  public Component getLiveComponent() {
    Object live = subcomponent != null ? subcomponent.getLiveInstance() : null;
    if (live instanceof RootPaneContainer && live instanceof java.awt.Window) {
      return ((RootPaneContainer) live).getRootPane();
    }
    return live instanceof Component ? (Component) live : null;
  }

  /** the live container the children of this node are added to */
  public Container getLiveContainer() {
    return containerModel != null ? containerModel.getAsContainer() : null;
  }

  public String toString() {
    return getName() != null ? getName() : "this";
  }
}
