package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;

import java.util.ArrayList;

import javax.swing.tree.DefaultTreeModel;

/**
 * The menus of one component source: each menu bar or popup menu (a root menu node) gets a
 * MenuDesignerModel of its own, added to the source; the binder itself is the source's model of
 * the ties between the menus and the components they are set on (setMenuBar, setJMenuBar).
 */
class MenuBarBinder implements CmtModel {
  CmtComponents components;
  CmtComponentSource source;
  ArrayList models = new ArrayList();

  MenuBarBinder(CmtComponents components, CmtComponentSource source, MenuNode root) {
    this.components = components;
    this.source = source;
    if (root != null) {
      register(root);
    }
  }

  /** Makes a model for a root menu node and adds it to the source. */
  MenuDesignerModel register(MenuNode root) {
    MenuDesignerModel model = new MenuDesignerModel(this, source, root);
    root.setModel(model);
    models.add(model);
    source.addModel(model, null);
    return model;
  }

  /**
   * A menu bar node is going: the calls that set it on a frame (those with it as an argument)
   * go from the init method.
   */
  void notifyNodeRemoved(MenuNode node) {
    CmtSubcomponent sub = node.getSubcomponent();
    CmtMethodSource init = source.getInitMethod(null);
    if (sub == null || init == null) {
      return;
    }
    CmtMethodCall[] calls = init.getMethodCalls();
    for (int i = 0; i < calls.length; i++) {
      CmtValue[] args = calls[i].getArguments();
      if (args.length == 1 && args[0].getSubcomponent() == sub
          && (MenuDesignerModel.SET_MENU_BAR_METHOD.equals(calls[i].getMethodName())
              || "setJMenuBar".equals(calls[i].getMethodName()))) {
        init.removeMethodCall(calls[i]);
      }
    }
  }

  void notifyNodeAdded(MenuNode node) {
  }

  public String getName() {
    return "MenuBarBinder";
  }

  public CmtComponent getComponent() {
    return source;
  }

  public CmtModelNode getRoot() {
    return null;
  }

  public DefaultTreeModel getGraph() {
    return null;
  }

  public CmtModelNode[] getChildren(CmtModelNode n) {
    return new CmtModelNode[0];
  }

  public CmtModelNode add(CmtModelNode pNode, String objType) {
    return null;
  }

  public CmtModelNode add(CmtModelNode pNode, String objType, CmtModelNode nextSibling) {
    return null;
  }

  public CmtModelNode add(CmtModelNode pNode, String objType, CmtModelNode nextSibling, CmtSubcomponent existingObject) {
    return null;
  }

  public CmtModelNode move(CmtModelNode n, CmtModelNode newParent) {
    return null;
  }

  public CmtModelNode move(CmtModelNode n, CmtModelNode newParent, CmtModelNode newSibling) {
    return null;
  }

  public void remove(CmtModelNode n) {
  }

  public void commit() {
  }

  public void close() {
    models.clear();
  }

  public boolean isMultiInstance() {
    return false;
  }

  public boolean isSubcomponentOwned(CmtSubcomponent subcomponent) {
    return false;
  }
}
