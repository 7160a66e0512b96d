package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.Component;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A menu, menu bar, popup menu or item in the menu designer's model. A node under a parent owns
 * the parent.add(node) call of the init method that puts it there (attach writes it, detach
 * removes it). "Checked" marks the Swing classes: Swing items go only under Swing menus.
 */
public class MenuNode extends DefaultMutableTreeNode implements CmtModelNode {
  CmtSubcomponent subcomponent;
  MenuDesignerModel model;
  /** the add() (or addSeparator()) call that puts this node into its parent */
  CmtMethodCall methodCall;
  boolean swing;
  boolean radioButton;

  public MenuNode(CmtSubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  public MenuNode(CmtSubcomponent subcomponent, MenuDesignerModel model) {
    this.subcomponent = subcomponent;
    this.model = model;
  }

  /** A node for an existing subcomponent, to go under the given parent. */
  public MenuNode(CmtSubcomponent subcomponent, MenuDesignerModel model, CmtModelNode parent) {
    this(subcomponent, model);
    if (parent instanceof MenuNode) {
      swing = ((MenuNode) parent).swing;
    }
  }

  public CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  public CmtModel getCmtModel() {
    return model;
  }

  public MenuDesignerModel getModel() {
    return model;
  }

  public MenuDesignerModel getDesignModel() {
    return model;
  }

  /** Sets the model of this node and of every node under it. */
  public void setModel(MenuDesignerModel model) {
    this.model = model;
    for (int i = 0; i < getChildCount(); i++) {
      ((MenuNode) getChildAt(i)).setModel(model);
    }
  }

  public boolean isDesignable() {
    return true;
  }

  public String getTag() {
    return "Menu";
  }

  public CmtComponentSource getSource() {
    return subcomponent != null ? (CmtComponentSource) subcomponent.getOuterComponent()
        : model != null ? (CmtComponentSource) model.getComponent() : null;
  }

  public boolean isChecked() {
    return swing;
  }

  public void setChecked(boolean checked) {
    swing = checked;
  }

  public boolean isSwing() {
    return swing;
  }

  public void setSwing(boolean swing) {
    this.swing = swing;
  }

  public boolean isRadioNode() {
    return radioButton;
  }

  public void setRadioButton(boolean radio) {
    radioButton = radio;
  }

  /** Radio button items can go only into Swing menus. */
  public boolean isRadioAllowed() {
    return swing;
  }

  public void setPopupFlag(boolean popup) {
    radioButton = popup;
  }

  public void setMethodCall(CmtMethodCall call) {
    methodCall = call;
  }

  /** The node this one was added to. */
  public TreeNode getOwner() {
    return getParent();
  }

  public TreeNode getTreeNode() {
    return getParent();
  }

  public TreeNode getChildNode() {
    return getChildCount() > 0 ? getChildAt(0) : null;
  }

  /**
   * The child's live item goes into this node's live menu (a separator as addSeparator puts it),
   * so a menu bar set on a live frame shows its menus.
   */
  public void insert(MutableTreeNode child, int index) {
    super.insert(child, index);
    Object menu = subcomponent != null ? subcomponent.getLiveInstance() : null;
    Object item = ((MenuNode) child).subcomponent != null ? ((MenuNode) child).subcomponent.getLiveInstance() : null;
    if (menu instanceof JComponent && (item instanceof Component || child instanceof SeparatorNode))
      ((JComponent) menu).add(item != null ? (Component) item : new JPopupMenu.Separator(), Math.min(index,
          menu instanceof JMenu ? ((JMenu) menu).getMenuComponentCount() : ((JComponent) menu).getComponentCount()));
    else if (menu instanceof Menu && (item instanceof MenuItem || child instanceof SeparatorNode)) {
      if (item != null)
        ((Menu) menu).insert((MenuItem) item, index);
      else
        ((Menu) menu).insertSeparator(index);
    }
    else if (menu instanceof MenuBar && item instanceof Menu)
      ((MenuBar) menu).add((Menu) item);
  }

  /** The child's live item leaves this node's live menu. */
  public void remove(int index) {
    super.remove(index);
    Object menu = subcomponent != null ? subcomponent.getLiveInstance(false) : null;
    if (menu instanceof JMenu ? index < ((JMenu) menu).getMenuComponentCount()
        : menu instanceof JComponent && index < ((JComponent) menu).getComponentCount())
      ((JComponent) menu).remove(index);
    else if (menu instanceof Menu && index < ((Menu) menu).getItemCount())
      ((Menu) menu).remove(index);
    else if (menu instanceof MenuBar && index < ((MenuBar) menu).getMenuCount())
      ((MenuBar) menu).remove(index);
  }

  /** A node shown by another model in this one's place; menu nodes stand for themselves. */
  public MenuNode getLinkedNode() {
    return null;
  }

  /** The node the designer's view registers its edit component under. */
  public MenuNode getItemKey() {
    return this;
  }

  /** The menu bar or popup menu this node belongs to. */
  public MenuNode getMenuRoot() {
    MenuNode n = this;
    while (n.getParent() instanceof MenuNode) {
      n = (MenuNode) n.getParent();
    }
    return n;
  }

  public MenuNode findNode(CmtSubcomponent key, boolean populateShadow) {
    for (Enumeration e = depthFirstEnumeration(); e.hasMoreElements(); ) {
      MenuNode n = (MenuNode) e.nextElement();
      if (n.subcomponent != null && n.subcomponent == key) {
        return n;
      }
    }
    return null;
  }

  /**
   * Writes the parent.add(this) call into the init method, before the call of the next sibling
   * that has one.
   */
  public void attach(CmtComponentSource source) {
    if (!(getParent() instanceof MenuNode) || source == null) {
      return;
    }
    CmtSubcomponent parentSub = ((MenuNode) getParent()).subcomponent;
    CmtMethodSource init = source.getInitMethod(null);
    if (parentSub == null || init == null) {
      return;
    }
    if (methodCall != null) {
      detach(source);
    }
    CmtMethodCall before = null;
    for (MenuNode n = (MenuNode) getNextSibling(); n != null && before == null; n = (MenuNode) n.getNextSibling()) {
      before = n.methodCall;
    }
    // before the next sibling's call, or after the last
    methodCall = init.addMethodCall(before, before != null, false, parentSub,
        subcomponent == null ? MenuDesignerModel.ADD_SEPARATOR_METHOD : MenuDesignerModel.ADD_METHOD);
    if (subcomponent != null && methodCall != null) {
      methodCall.addArgument(null, false, subcomponent);
    }
  }

  /** Attaches this node and every node under it. */
  public void attachTree(CmtComponentSource source) {
    attach(source);
    for (int i = 0; i < getChildCount(); i++) {
      ((MenuNode) getChildAt(i)).attachTree(source);
    }
  }

  /** Removes the call that added this node to its parent. */
  public void detach(CmtComponentSource source) {
    if (methodCall != null && source != null && source.getInitMethod(null) != null) {
      source.getInitMethod(null).removeMethodCall(methodCall);
    }
    methodCall = null;
  }

  /** Tells the model's tree that the node's look (name, type) changed. */
  public void refresh() {
    if (model != null && model.getGraph() != null && (getParent() != null || model.getRoot() == this)) {
      model.getGraph().nodeChanged(this);
    }
  }

  public void update() {
    refresh();
  }

  public void dump() {
    dump("");
  }

  void dump(String indent) {
    System.err.println(indent + this);
    for (int i = 0; i < getChildCount(); i++) {
      ((MenuNode) getChildAt(i)).dump(indent + "  ");
    }
  }

  public String toString() {
    return subcomponent != null ? subcomponent.getName() : "-";
  }
}
