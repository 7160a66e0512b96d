package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The folder of a component's model tree that holds the root nodes of the models of one name
 * (one per designer); nodes dropped on it go to its first model.
 */
public class ModelFolder extends DefaultMutableTreeNode implements CmtModelNode {
  ArrayList models = new ArrayList();

  ModelFolder(String name) {
    super(name);
  }

  public CmtSubcomponent getSubcomponent() {
    return null;
  }

  public CmtModel getCmtModel() {
    return models.size() > 0 ? (CmtModel) models.get(0) : null;
  }

  public boolean isDesignable() {
    return false;
  }

  public String getTag() {
    return null;
  }
}
