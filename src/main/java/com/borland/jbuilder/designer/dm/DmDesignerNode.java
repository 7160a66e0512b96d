/*
 * A tree node that stands for one subcomponent of the designed class and reports the Data Access
 * model as its owner and tag; the subcomponent is also its user object.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the data module designer's tree, over one subcomponent.
 */
public class DmDesignerNode extends DefaultMutableTreeNode implements CmtModelNode {
  DmDesignerModel model;
  CmtSubcomponent subcomponent;

  public CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  public CmtModel getCmtModel() {
    return model;
  }

  public boolean isDesignable() {
    return true;
  }

  public String getTag() {
    return DmDesignerModel.MODEL_NAME;
  }

  /**
   * Shows the subcomponent's name, or nothing when there is none.
   */
  public String toString() {
    return subcomponent != null ? subcomponent.getName() : "";
  }

  DmDesignerNode(DmDesignerModel model, CmtSubcomponent subcomponent) {
    super(subcomponent);
    this.model = model;
    this.subcomponent = subcomponent;
  }
}
