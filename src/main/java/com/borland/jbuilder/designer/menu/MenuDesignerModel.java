package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbPropertySetting;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotPackages;

import java.awt.Component;
import java.awt.MenuBar;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JMenuBar;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * CmtModel that keeps menu subcomponents in a DefaultTreeModel rooted at rootNode. The Class
 * fields below are caches that typeFlags fills the first time it needs each class.
 */
class MenuDesignerModel implements CmtModel {

  static Class awtMenuClass;
  static Class swingPopupMenuClass;
  static Class awtCheckboxMenuItemClass;
  static Class swingCheckboxMenuItemClass;
  static Class awtMenuItemClass;
  static Class swingMenuBarClass;
  static Class awtMenuBarClass;
  static Class awtMenuComponentClass;
  static Class swingComponentClass;
  static Class awtPopupMenuClass;
  static Class swingMenuItemClass;
  static Class swingMenuClass;

/** the jotPackages used to load Classes for this components component type */
  protected JotPackages packages;

  /** The view component. */
  protected Component view;
  /** The root node of the component */
  protected MenuNode rootNode;
  /**
   * The init method of the component source
   */
  protected CmtMethodSource initMethod;
  /**
   * set to false to prevent Designer Notification
   */
  protected boolean notifyDesigners = true;

  /**
   * the designer that is associated with this metamodel
   */
  protected MenuDesignerUI designer;

  /**
   * the meta model that is notified about menu bar nodes
   */
  protected MenuBarBinder metaModel;

  /**
   * The source that contains the subcomponents for this model,
   * used to create and delete subcomponents
   */
  protected CmtComponentSource componentSource;

  /**
   * The DefaultTreeModel is used for storing and manipulating
   * the menu hierachy.  The root user object for the Model is
   * the rootNode
   */
  protected DefaultTreeModel tree;
  static final String SET_MENU_BAR_METHOD = "setMenuBar";
  static final String ADD_SEPARATOR_METHOD = "addSeparator";
  static final String ADD_METHOD = "add";
  /**
   *  Swing menu class names
   */
  static final String RADIO_ITEM_CLASS_NAME = "javax.swing.JRadioButtonMenuItem";
  static final String POPUP_MENU_CLASS_NAME = "javax.swing.JPopupMenu";
  static final String CHECK_ITEM_CLASS_NAME = "javax.swing.JCheckBoxMenuItem";
  static final String MENU_ITEM_CLASS_NAME = "javax.swing.JMenuItem";
  static final String MENU_CLASS_NAME = "javax.swing.JMenu";
  static final String MENU_BAR_CLASS_NAME = "javax.swing.JMenuBar";
  /**
   * AWT menu class names
   */
  static final String AWT_POPUP_MENU_CLASS_NAME = "java.awt.PopupMenu";
  static final String AWT_CHECK_ITEM_CLASS_NAME = "java.awt.CheckboxMenuItem";
  static final String AWT_MENU_ITEM_CLASS_NAME = "java.awt.MenuItem";
  static final String AWT_MENU_CLASS_NAME = "java.awt.Menu";
  static final String AWT_MENU_BAR_CLASS_NAME = "java.awt.MenuBar";

  /** type flags of a component, as returned by typeFlags */
  static final int SWING_FLAG = 0x40;
  static final int SEPARATOR_FLAG = 0x20;
  static final int CHECK_FLAG = 0x10;
  static final int ITEM_FLAG = 0x08;
  static final int CONTAINER_FLAG = 0x04;
  static final int POPUP_FLAG = 0x02;
  static final int MENU_BAR_FLAG = 0x01;

  /**
   * loads a class by name, rethrowing a missing class as NoClassDefFoundError
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException err) {
      throw new NoClassDefFoundError(err.getMessage());
    }
  }

  /**
   * clear references
   */
  public void close() {
    componentSource = null;
    initMethod = null;
    designer = null;
    view = null;
  }

  /**
   * link the componentSource to this model
   * @param componentSource the component source to which the component belongs
   * @param designCtx the designer viewer, not used
   */
  void attach(CmtComponentSource componentSource, DesignerViewer designCtx) {
    this.componentSource = componentSource;
    this.initMethod = this.componentSource.getInitMethod(null);
  }

  /**
   * Returns the type flags of the given class, combined with SWING_FLAG for
   * Swing classes. Returns 0 if the class is no known menu type or cannot be loaded.
   * @param typeName String a fully qualified class name
   * @return int flag
   */

  int typeFlags(String typeName) {
    try {
      // The class is loaded through the project's packages. isAssignableFrom below then also
      // matches subclasses of the menu classes.
      Class clazz = packages.loadClass(typeName);
      if ( (awtMenuComponentClass != null ?
            awtMenuComponentClass :
            (awtMenuComponentClass = classForName(
          "java.awt.MenuComponent"))).isAssignableFrom(clazz)) {
        // The order of the checks matters. PopupMenu extends Menu, and Menu and CheckboxMenuItem
        // both extend MenuItem, so the more specific class has to be tested first. Otherwise a
        // Menu would be reported as ITEM_FLAG.
        if ( (awtMenuBarClass != null ? awtMenuBarClass :
              (awtMenuBarClass =
              classForName(AWT_MENU_BAR_CLASS_NAME))).isAssignableFrom(clazz)) {
          return MENU_BAR_FLAG;
        }
        if ( (awtPopupMenuClass != null ? awtPopupMenuClass :
              (awtPopupMenuClass =
              classForName(AWT_POPUP_MENU_CLASS_NAME))).isAssignableFrom(clazz)) {
          return POPUP_FLAG;
        }
        if ( (awtMenuClass != null ? awtMenuClass :
              (awtMenuClass = classForName(AWT_MENU_CLASS_NAME))).isAssignableFrom(
            clazz)) {
          return CONTAINER_FLAG;
        }
        if ( (awtCheckboxMenuItemClass != null ?
              awtCheckboxMenuItemClass :
              (awtCheckboxMenuItemClass =
              classForName(
            AWT_CHECK_ITEM_CLASS_NAME))).isAssignableFrom(clazz)) {
          return CHECK_FLAG;
        }
        if ( (awtMenuItemClass != null ? awtMenuItemClass :
              (awtMenuItemClass = classForName(AWT_MENU_ITEM_CLASS_NAME))).
            isAssignableFrom(clazz)) {
          return ITEM_FLAG;
        }
      } else if ( (swingComponentClass != null ? swingComponentClass :
                   (swingComponentClass = classForName(
          "javax.swing.JComponent"))).isAssignableFrom(clazz)) {
        // Same ordering for Swing: JMenu and JCheckBoxMenuItem extend JMenuItem. A
        // JRadioButtonMenuItem falls through to ITEM_FLAG | SWING_FLAG.
        if ( (swingMenuBarClass != null ? swingMenuBarClass :
              (swingMenuBarClass = classForName(MENU_BAR_CLASS_NAME))).
            isAssignableFrom(clazz)) {
          return MENU_BAR_FLAG | SWING_FLAG;
        }
        if ( (swingPopupMenuClass != null ? swingPopupMenuClass :
              (swingPopupMenuClass = classForName(POPUP_MENU_CLASS_NAME))).
            isAssignableFrom(clazz)) {
          return POPUP_FLAG | SWING_FLAG;
        }
        if ( (swingMenuClass != null ? swingMenuClass :
              (swingMenuClass = classForName(MENU_CLASS_NAME))).isAssignableFrom(
            clazz)) {
          return CONTAINER_FLAG | SWING_FLAG;
        }
        if ( (swingCheckboxMenuItemClass != null ?
              swingCheckboxMenuItemClass :
              (swingCheckboxMenuItemClass =
              classForName(
            CHECK_ITEM_CLASS_NAME))).isAssignableFrom(clazz)) {
          return CHECK_FLAG | SWING_FLAG;
        }
        if ( (swingMenuItemClass != null ? swingMenuItemClass :
              (swingMenuItemClass
              = classForName(MENU_ITEM_CLASS_NAME))).isAssignableFrom(clazz)) {
          return ITEM_FLAG | SWING_FLAG;
        }
      }
      return 0x00;
    } catch (Exception e) {
      // Any exception while loading or testing gives 0, the same result as an unknown type.
      return 0x00;
    }
  }

  public void dump() {
    rootNode.dump();
  }

  /**
   * finds the MenuNode for the given subcomponent, searching from the root node
   * @param key the CmtSubcomponent to look for
   * @param populateShadow passed on to the root node's findNode
   */
  MenuNode findNode(CmtSubcomponent key, boolean populateShadow) {
    // Returns null while the model has no root.
    return rootNode != null ? rootNode.findNode(key, populateShadow) : null;
  }

  /**
   * Asks the designer to delete the node. This is skipped while notifyDesigners is false, which
   * the replace and move operations set around their own remove calls.
   */
  void notifyDesigner(MenuNode menuNode) {
    if (notifyDesigners && designer != null) {
      designer.deleteNode(menuNode);
    }
  }

  /**
   * clear the designer from the model
   */
  void clearDesigner(MenuDesignerUI designer) {
    // Always clears the current designer; the argument is not compared with it.
    this.designer = null;
  }

  /**
   * sets the designer for the model, which is notified when nodes are removed.
   */
  void setDesigner(MenuDesignerUI designer) {
    this.designer = designer;
  }

  /**
   * replaces the node with a radio button item or a plain menu item.
   */
  MenuNode replaceWithRadioOrItem(MenuNode node, boolean radio) {
    notifyDesigners = false;
    // The parent and the next sibling are read before remove(node), because the node is taken out
    // of the tree after that.
    DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getTreeNode();
    MenuNode sibling = (MenuNode) node.getNextSibling();
    String catDefeee = null;
    String signature = null;
    boolean checked = node.isChecked();
    String instanceType = radio ? RADIO_ITEM_CLASS_NAME : MENU_ITEM_CLASS_NAME;
    // The new subcomponent is created and filled before remove(node) deletes the old subcomponent
    // from the source, which copyPropertySettings still reads.
    CmtSubcomponent subcomp = componentSource.addSubcomponent(
        instanceType, signature, 1);
    copyPropertySettings(node.getSubcomponent(), subcomp);
    remove(node);
    node.detach(componentSource);
    MenuNode newNode = new MenuItemNode(subcomp, this);
    newNode.setChecked(checked);
    // The new node goes at the old sibling's index, or is appended when the old node was last.
    tree.insertNodeInto(newNode, parent,
                        (sibling == null) ? parent.getChildCount() : parent.
                        getIndex(sibling));

    newNode.attach(componentSource);
    notifyDesigners = true;
    return newNode;
  }

  /**
   * replaces the node with a check box item or a plain menu item.
   */
  MenuNode replaceWithCheckOrItem(MenuNode node, boolean check) {
    notifyDesigners = false;
    DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getTreeNode();
    MenuNode sibling = (MenuNode) node.getNextSibling();
    String catDefeee = null;
    String signature = null;
    boolean checked = node.isChecked();
    // AWT classes are used unless the node is checked, in which case the Swing classes are used.
    // For example, checked with check=true gives JCheckBoxMenuItem, and unchecked with check=false
    // gives java.awt.MenuItem.
    String instanceType = check ? AWT_CHECK_ITEM_CLASS_NAME :
        AWT_MENU_ITEM_CLASS_NAME;
    if (checked) {
      instanceType = check ? CHECK_ITEM_CLASS_NAME : MENU_ITEM_CLASS_NAME;
    }
    CmtSubcomponent subcomp = componentSource.addSubcomponent(
        instanceType, signature, 1);
    copyPropertySettings(node.getSubcomponent(), subcomp);
    remove(node);
    node.detach(componentSource);
    MenuNode newNode = new MenuItemNode(subcomp, this);
    newNode.setChecked(checked);
    tree.insertNodeInto(newNode, parent,
                        (sibling == null) ? parent.getChildCount() : parent.
                        getIndex(sibling));
    newNode.attach(componentSource);
    notifyDesigners = true;
    return newNode;
  }

  /**
   * inserts a separator into the given node before the given sibling,
   * or at the end when the sibling is null.
   */
  MenuNode insertSeparator(MenuNode node, MenuNode sibling) {
    // A separator node gets no subcomponent here, and designer notification is not suppressed.
    MenuNode newNode = new SeparatorNode(this);
    tree.insertNodeInto(newNode, node,
                        (sibling == null) ? node.getChildCount() : node.
                        getIndex(sibling));
    newNode.attach(componentSource);
    return newNode;
  }

  /**
   * convert a node to a menu item and copy the key properties
   */
  CmtModelNode convertToMenuItem(MenuNode node) {
    notifyDesigners = false;
    DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getTreeNode();
    MenuNode sibling = (MenuNode) node.getNextSibling();
    boolean check = false;
    check = node.isChecked();
    // A checked node becomes a JMenuItem, otherwise a java.awt.MenuItem. The new node is a plain
    // MenuNode, not a MenuItemNode.
    String compType = check ? MENU_ITEM_CLASS_NAME : AWT_MENU_ITEM_CLASS_NAME;
    CmtSubcomponent subcomp = componentSource.addSubcomponent(
        compType, null, 1);
    copyPropertySettings(node.getSubcomponent(), subcomp);
    remove(node);
    node.detach(componentSource);
    MenuNode newNode = new MenuNode(subcomp, this);
    newNode.setChecked(check);
    newNode.setModel(this);
    tree.insertNodeInto(newNode, parent,
                        (sibling == null) ? parent.getChildCount() : parent.
                        getIndex(sibling));
    newNode.attach(componentSource);
    notifyDesigners = true;
    return newNode;
  }

  /**
   * convert a node to a menu and copy the key properties
   */
  CmtModelNode convertToMenu(MenuNode node) {
    notifyDesigners = false;
    DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getTreeNode();
    MenuNode sibling = (MenuNode) node.getNextSibling();
    boolean check = false;
    check = node.isChecked();
    // A checked node becomes a JMenu, otherwise a java.awt.Menu.
    String compType = check ? MENU_CLASS_NAME : AWT_MENU_CLASS_NAME;
    CmtSubcomponent subcomp = componentSource.addSubcomponent(
        compType, null, 1);
    copyPropertySettings(node.getSubcomponent(), subcomp);
    remove(node);
    node.detach(componentSource);
    MenuNode newNode = new MenuNode(subcomp, this);
    newNode.setChecked(check);
    newNode.setModel(this);
    tree.insertNodeInto(newNode, parent,
                        (sibling == null) ? parent.getChildCount() : parent.
                        getIndex(sibling));
    newNode.attach(componentSource);
    notifyDesigners = true;
    return newNode;
  }

  /**
   * used internally to replace a node with a new node of another component type
   */
  MenuNode replaceNode(MenuNode node, String componentType) {
    // Only the subcomponent is swapped. The returned node is neither inserted into the tree nor
    // attached; the caller does both. Properties are copied only when the old node had a
    // subcomponent.
    CmtSubcomponent subcomp = componentSource.addSubcomponent(componentType,
        null, 1);
    CmtSubcomponent oldSubcomp = node.getSubcomponent();
    if (oldSubcomp != null) {
      copyPropertySettings(oldSubcomp, subcomp);
      componentSource.removeSubcomponent( (CmtSubcomponent) node.
                                         getSubcomponent());
    }
    MenuNode newNode = new MenuNode(subcomp, this);
    newNode.setModel(this);
    return newNode;
  }

  /**
   * copy the properties of one subcomponent to another
   */
  public static void copyPropertySettings(CmtSubcomponent fromComp,
                                          CmtSubcomponent toComp) {
    if (fromComp != null && toComp != null) {
      CmtComponentSource componentSource = (CmtComponentSource)
          fromComp.getOuterComponent();
      // The settings are read from the init method of the component that owns fromComp, not from
      // this model's componentSource.
      CmtMethodSource target = componentSource.getInitMethod(null);
      JbPropertySetting[] propSets = (JbPropertySetting[])
          target.getPropertySettings(fromComp);
      for (int i = 0, l = propSets.length; i < l; i++) {
        CmtPropertyState propState = toComp.getPropertyState(propSets[i].
            getProperty().getName());
        // Only properties that toComp also has are copied. The default is cleared before the value
        // is set. A failure on one property is printed and the loop goes on with the next one.
        if (propState != null) {
          try {
            ((JbPropertyState) propState).setDefaultValue(null);
            propState.setValue(propSets[i].getValue());
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      }
    } else {
      System.err.println("cannot copy Property settings, fromSubcomponent=" +
                         fromComp + " toSubcomponent=" + toComp);
    }
  }

  /**
   * passes the node on to the meta model
   */
  void notifyNodeAdded(MenuNode node) {
    metaModel.notifyNodeAdded(node);
  }

  void notifyNodeRemoved(MenuNode node) {
    metaModel.notifyNodeRemoved(node);
  }

  /**
   * creates a new AWT node of the given type, or null for an unknown type
   */

  MenuNode createNode(int nodeType) {
    // Always creates AWT classes. Any value that is not a single handled flag, including one with
    // SWING_FLAG or POPUP_FLAG, returns null. CHECK_FLAG gives a MenuItemNode; the other types
    // give a MenuNode.
    MenuNode node = null;
    switch (nodeType) {
      case CONTAINER_FLAG:
        node = new MenuNode(componentSource.addSubcomponent(AWT_MENU_CLASS_NAME,
            null, 1), this);
        break;
      case CHECK_FLAG:
        node = new MenuItemNode(componentSource.addSubcomponent(
            AWT_CHECK_ITEM_CLASS_NAME, null,
            1), this);
        break;
      case MENU_BAR_FLAG:
        node = new MenuNode(componentSource.addSubcomponent(AWT_MENU_BAR_CLASS_NAME,
            null, 1), this);
        break;
      case ITEM_FLAG:
        node = new MenuNode(componentSource.addSubcomponent(AWT_MENU_ITEM_CLASS_NAME,
            null, 1), this);
        break;
      case SEPARATOR_FLAG:
        node = new SeparatorNode(this);
        break;
    }
    return node;
  }

  /**
   * inserts the node before nextSibling, or at the end of the root node
   * when nextSibling is null
   */

  void insertNode(MenuNode insert, MenuNode nextSibling) {
    // With no sibling, the node is appended under the root. Otherwise it is placed at the
    // sibling's index in the sibling's tree node. It is attached with attachTree, not attach.
    DefaultMutableTreeNode parent = nextSibling == null ? (
        DefaultMutableTreeNode) rootNode : (DefaultMutableTreeNode)
        nextSibling.getTreeNode();
    tree.insertNodeInto(insert, parent,
                        (nextSibling == null) ? parent.getChildCount() : parent.
                        getIndex(nextSibling));
    insert.attachTree(componentSource);
  }

  /**
   * this is a method for removing the tree structure along with all
   * subcomponent references.
   * @param source
   * @param node
   */
  void removeNodeTree(CmtComponentSource source, MenuNode node) {
    // Recurses along the sibling chain, so the depth grows with the number of siblings. Children
    // are visited only when the node has a subcomponent.
    notifyDesigners = false;
    if (node != null) {
      CmtSubcomponent subcomp = node.getSubcomponent();
      if (subcomp != null) {
        source.removeSubcomponent(subcomp);
        if (node.getChildNode() != null) {
          removeNodeTree(source, (MenuNode) node.getChildNode());
        }
      }
      removeNodeTree(source, (MenuNode) node.getNextSibling());
      if (node.getParent() != null) {
        tree.removeNodeFromParent(node);
      }
    }
    notifyDesigners = true;
  }

// CmtModel Interface Methods
  /**
   *  commits the designer's viewer
   */
  public void commit() {
    // Failures are printed and not passed to the caller.
    try {
      if (designer != null) {
        if (designer.getViewer() != null) {
          designer.getViewer().commit();
        } else {
          System.err.println(
              "MenuDesignerMode.commit can't getDesignContext");
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   *  remove a particular node from the model
   */
  public void remove(CmtModelNode n) {
    // Does nothing while the model has no tree or when n is not a MenuNode.
    if (tree != null) if (n instanceof MenuNode) {
      MenuNode deleteNode = (MenuNode) n;
      boolean report = false;
      notifyDesigner(deleteNode);
      if (deleteNode.getSubcomponent() != null) {
        if ( (deleteNode.getSubcomponent().getLiveInstance() instanceof
              MenuBar) ||
            (deleteNode.getSubcomponent().getLiveInstance() instanceof JMenuBar)) {
          report = true;
        }
      }
      if (report) {
        notifyNodeRemoved(deleteNode);
      }
      // The node's own subcomponent is removed first, then the subtree of its children.
      CmtComponentSource comp = componentSource;
      if (deleteNode.getSubcomponent() != null) {
        componentSource.removeSubcomponent(deleteNode.getSubcomponent());
      }

      if (deleteNode.getChildNode() != null) {
        removeNodeTree(comp, (MenuNode) (deleteNode.getChildNode()));
      }
      DefaultMutableTreeNode parent = (DefaultMutableTreeNode) (deleteNode.
          getTreeNode());
      // A node with no tree node is treated as the root. It is detached and this whole model is
      // then removed from the component source.
      if (parent != null) {
        tree.removeNodeFromParent(deleteNode);
      }
      deleteNode.detach(componentSource);
      if (parent == null) {
        componentSource.removeModel(this);
      }
    }
  }

  /**
   *  moves a node under a new parent before the given sibling; a childless node
   *  moved from below the root to the root is replaced by a menu
   */
  public CmtModelNode move(CmtModelNode n, CmtModelNode newParent,
                           CmtModelNode newSibling) {
    notifyDesigners = false;
    MenuNode node = null, oldParent = null, nuParent = null;
    MenuNode sibling = null;
    try {
      node = (MenuNode) n;
      oldParent = (MenuNode) node.getParent();
      nuParent = (MenuNode) newParent;
      sibling = (MenuNode) newSibling;
      // A target that cannot take children is used as the sibling, and its parent becomes the new
      // parent.
      if (!nuParent.getAllowsChildren()) {
        sibling = nuParent;
        nuParent = (MenuNode) nuParent.getParent();
      }
      // A node can move only under a parent with the same checked state; otherwise null is
      // returned. A node or target that is not a MenuNode also gives null.
      if (node.isChecked() ^ nuParent.isChecked()) {
        notifyDesigners = true;
        return null;
      }
    } catch (ClassCastException cEx) {
      notifyDesigners = true;
      return null;
    }
    // The node is removed from the graph of its own model, which may differ from this tree.
    node.getCmtModel().getGraph().removeNodeFromParent(node);
    node.detach(componentSource);
    boolean oldParentIsRoot = oldParent == rootNode;
    boolean newParentIsRoot = nuParent == rootNode;
    // A childless node moved from a submenu up to the root is replaced by a menu: a JMenu if it is
    // checked, otherwise a java.awt.Menu.
    if (!oldParentIsRoot && newParentIsRoot && node.getChildNode() == null) {
      boolean checked = node.isChecked();
      String nodeType = checked ? MENU_CLASS_NAME : AWT_MENU_CLASS_NAME;
      node = replaceNode(node, nodeType);
      node.setChecked(checked);
    }
    tree.insertNodeInto(node, nuParent,
                        (sibling == null) ? nuParent.getChildCount() : nuParent.
                        getIndex(sibling));
    node.attach(componentSource);
    notifyDesigners = true;
    return node;
  }

  /**
   *  not allowed to perform a simple move on the DesignerModel
   */
  public CmtModelNode move(CmtModelNode n, CmtModelNode newParent) {
    // Always refuses; only the three-argument move is supported.
    return null;
  }

  /**
   * adds a node of the given type under pNode before nextSibling, using
   * existingObject as its subcomponent when it is not null
   */
  public CmtModelNode add(CmtModelNode pNode, String objType,
                          CmtModelNode nextSibling,
                          CmtSubcomponent existingObject) {
    MenuNode childNode = null;
    CmtComponentSource source = null;
    MenuNode nextMenuNode = null;
    boolean createNew = (existingObject == null);
    int typeFlag;
    int parentFlag = 0;
    int childFlag = 0;
    boolean isSwingCheckType = ( (typeFlag = typeFlags(objType)) &
        SWING_FLAG) != 0;
    // Only item, check and container types are added. Menu bars, popups and unknown types return
    // null.
    if ( (typeFlag & (CHECK_FLAG | ITEM_FLAG | CONTAINER_FLAG)) != 0) {
      if (nextSibling != null) {
        CmtModel other = nextSibling.getCmtModel();
        // A sibling from another model is refused.
        if (pNode == null || other != pNode.getCmtModel()) {
          return null;
        }
      }
      CmtSubcomponent parentSubC = pNode.getSubcomponent();
      if (parentSubC != null) {
        parentFlag = typeFlags(parentSubC.getComponent().getType().getName());
      }
      // A parent of unknown type (flag 0) leads to the else branch and null. Items and check items
      // never take children, and a menu bar accepts only containers.
      if (parentFlag != 0) {
        if ( (parentFlag & (CHECK_FLAG | ITEM_FLAG)) != 0) {
          return null;
        }
        if ( (typeFlag & CONTAINER_FLAG) == 0) {
          if ( (parentFlag & MENU_BAR_FLAG) != 0) {
            return null;
          }
        }
        if (nextSibling != null) {
          CmtModel other = nextSibling.getCmtModel();
          if (pNode == null || other != pNode.getCmtModel()) {
            if (other instanceof MenuDesignerModel) {
              return null;
            }
            nextSibling = null;
          }
        }
        // Swing children go only under checked parents and AWT children only under unchecked ones.
        if (pNode != null && isSwingCheckType != ( (MenuNode) pNode).isChecked()) {
          return null;
        }
        CmtSubcomponent col = null;
        if (!createNew) {
          childNode = new MenuNode(existingObject, this, pNode);
        } else {
          col = componentSource.addSubcomponent(objType, null,
                                                1);
          if (col == null) {
            return null;
          }
          try {
            Class clazz = packages.loadClass(objType);
            // Check box classes get a MenuItemNode; every other class gets a MenuNode.
            if ( (MenuDesigner.checkBoxMenuItemClass != null &&
                  MenuDesigner.checkBoxMenuItemClass.isAssignableFrom(clazz)) ||
                (MenuDesigner.checkboxMenuItemClass != null &&
                 MenuDesigner.checkboxMenuItemClass.isAssignableFrom(clazz))) {
              childNode = new MenuItemNode(col, this);
            } else {
              childNode = new MenuNode(col, this);
              if (isSwingCheckType) {
                childNode.setAllowsChildren(MenuDesigner.menuClass.isAssignableFrom(clazz));
              } else {
                childNode.setAllowsChildren(MenuDesigner.menuContainerClass.isAssignableFrom(
                    clazz));
              }
            }
          } catch (Exception e) {
            return null;
          }
        }
        int index = nextSibling == null ?
            ( (MenuNode) pNode).getChildCount() :
            ( (MenuNode) pNode).getIndex(nextSibling);
        // A sibling that is not a child of pNode gives a negative index, and the node is appended
        // instead.
        if (index < 0) {
          index = ( (MenuNode) pNode).getChildCount();
        }
        tree.insertNodeInto(childNode, (MenuNode) pNode, index);
        try {
          ( (MenuNode) childNode).setChecked(isSwingCheckType);
          // The popup flag is set only for Swing radio button items.
          boolean poppery = isSwingCheckType &&
              MenuDesigner.radioButtonMenuItemClass.isAssignableFrom(
              ( (MenuNode) childNode).getSubcomponent().getComponent().
              getLiveClazz());
          ( (MenuNode) childNode).setPopupFlag(poppery);
        } catch (Exception e) {
          System.err.println("parent " + pNode + " not a MenuNode" +
                             e.toString());
        }
        // This overrides the setAllowsChildren call above. Whatever the class, only container
        // types accept children.
        childNode.setAllowsChildren( (typeFlag & CONTAINER_FLAG) != 0);
        if ( ( (MenuNode) childNode).getLinkedNode() == null) {
          if (typeFlag != MENU_BAR_FLAG && typeFlag != POPUP_FLAG) {
            ( (MenuNode) childNode).attach(componentSource);
          }
        }
        // When an existing subcomponent is reused, the designer's binder for the node's item key
        // rebuilds its view.
        if ( (existingObject != null) && (designer != null)) {
          MenuNode clone = ( (MenuNode) childNode).getItemKey();
          Bindable binder = (Bindable) designer.nodeMap.get(clone);
          binder.construct(designer, clone);
        }
      } else {
        return null;
      }
    }
    return childNode;
  }

  /**
   * @return an array of the children of the node
   * @param n
   */
  public CmtModelNode[] getChildren(CmtModelNode n) {
    ArrayList children = new ArrayList();
    Enumeration e = n.children();
    while (e.hasMoreElements()) {
      children.add(e.nextElement());
    }
    // The children are returned in the order of the node's enumeration.
    return (CmtModelNode[]) children.toArray(new CmtModelNode[children.size()]);
  }

  /**
   *  @return rootNode
   */
  public CmtModelNode getRoot() {
    return rootNode;
  }

  /**
   * test here to see if the subcomponent being presented is inclusive of the type of
   * model we can edit.
   */
  public boolean isSubcomponentOwned(CmtSubcomponent subcomponent) {
    // A subcomponent is owned when its type is any known AWT or Swing menu type.
    int rval = typeFlags(subcomponent.getComponentType().getName());
    return !(rval == 0);
  }

  /**
   * the model allows multiple instances.
   */
  public boolean isMultiInstance() {
    return true;
  }

  /**
   *  @return MenuDesigner.menuLabel
   */
  public String getName() {
    return MenuDesigner.modelName;
  }

  /**
   *  returns the component source we are modelling
   */
  public CmtComponent getComponent() {
    return componentSource;
  }

  public DefaultTreeModel getGraph() {
    return tree;
  }

  public Component getView() {
    return view;
  }

  public void setView(Component view) {
    this.view = view;
  }

  /**
   * adds a node of the given type under pNode before nextSibling
   */
  public CmtModelNode add(CmtModelNode pNode, String objType,
                          CmtModelNode nextSibling) {
    return add(pNode, objType, nextSibling, null);
  }

  /**
   *  adds a node of the given type at the end of pNode
   */
  public CmtModelNode add(CmtModelNode pNode, String objType) {
    return add(pNode, objType, null, null);
  }

  /**
   * return the rootNode of the Tree
   * @return MenuNode
   */
  public MenuNode getRootNode() {
    return rootNode;
  }

  /**
   * constructor
   */
  MenuDesignerModel(MenuBarBinder metaModel, CmtComponentSource initialComponentSource,
                    MenuNode rootNode) {
    this.metaModel = metaModel;
    componentSource = initialComponentSource;
    initMethod = initialComponentSource.getInitMethod(null);
    // Without a root node the tree stays null, so remove does nothing and findNode returns null.
    tree = rootNode != null ? new DefaultTreeModel(rootNode) : null;
    this.rootNode = rootNode;
    packages = initialComponentSource.getSourceFile().getPackageManager();
  }

}
