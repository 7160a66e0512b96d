/*
 * Connects the menu designer to the designer framework. When a component source is annotated, it
 * scans the source's subcomponents and turns each menu-related one into a tree node chosen by its
 * runtime class. It then links the nodes by replaying the add and addSeparator calls of the init
 * method. Nodes left without a parent are registered with a menu-bar binder that is added to the
 * source as a model. Opening a viewer creates one design view per viewer, activation and
 * single-node tree selections point that view at a node, and closing detaches the listener and
 * releases the view.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.designer.Designer;
import com.borland.jbuilder.designer.DesignerManager;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotPackages;

import java.util.Collection;
import java.util.HashMap;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class MenuDesigner implements TreeSelectionListener, MenuDesignerListener, Designer
{
  public MenuDesigner() {}

  private DesignerManager designerManager;

  /**
   * Key under which the designer's model is stored on a component source; getModelFor looks models
   * up by this same name.
   */
  static final String modelName = MenuResources.getString(22);

  static Class menuContainerCache;
  static Class menuComponentCache;
  static Class menuCache;
  static Class menuItemCache;
  static Class menuBarCache;
  static Class checkboxMenuItemCache;
  static Class checkBoxMenuItemCache;
  static Class popupMenuCache;
  static Class radioButtonMenuItemCache;

  /**
   * Each class field is filled once during class initialization through its cache field;
   * classForName turns a missing class into a NoClassDefFoundError instead of returning null.
   */
  static Class menuContainerClass = (menuContainerCache == null) ? (menuContainerCache = classForName("java.awt.MenuContainer")) : menuContainerCache;
  static Class menuComponentClass = (menuComponentCache == null) ? (menuComponentCache = classForName("java.awt.MenuComponent")) : menuComponentCache;
  static Class menuClass          = (menuCache          == null) ? (menuCache          = classForName("javax.swing.JMenu")) : menuCache;
  static Class menuItemClass      = (menuItemCache      == null) ? (menuItemCache      = classForName("javax.swing.JMenuItem")) : menuItemCache;
  static Class menuBarClass       = (menuBarCache       == null) ? (menuBarCache       = classForName("javax.swing.JMenuBar")) : menuBarCache;
  static Class checkboxMenuItemClass = (checkboxMenuItemCache == null) ? (checkboxMenuItemCache = classForName("java.awt.CheckboxMenuItem")) : checkboxMenuItemCache;
  static Class checkBoxMenuItemClass = (checkBoxMenuItemCache == null) ?(checkBoxMenuItemCache = classForName("javax.swing.JCheckBoxMenuItem")) : checkBoxMenuItemCache;
  static Class popupMenuClass     = (popupMenuCache     == null) ? (popupMenuCache     = classForName("javax.swing.JPopupMenu")) : popupMenuCache;
  static Class radioButtonMenuItemClass = (radioButtonMenuItemCache == null) ? (radioButtonMenuItemCache = classForName("javax.swing.JRadioButtonMenuItem")) : radioButtonMenuItemCache;

  static Class classForName(String a_className) {
    try {
      return Class.forName(a_className);
    } catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  //  when exactly one menu node is selected, target it in its view

  public void valueChanged(TreeSelectionEvent tse) {
    try {
      Object src = tse.getSource();
      TreePath lead = tse.getNewLeadSelectionPath();
      // Takes all selected paths when the event comes from a selection model or a tree, otherwise
      // only the new lead path; for example, two selected nodes give a length of 2 and nothing is
      // targeted.
      TreePath[] tpArray = (src instanceof TreeSelectionModel) ? ((TreeSelectionModel)src).getSelectionPaths()
        : (src instanceof JTree) ? ((JTree)src).getSelectionPaths()
        : (lead != null) ? new TreePath[] { lead } : null;
      if (tpArray != null && tpArray.length == 1 && tpArray[0].getLastPathComponent() instanceof MenuNode) {
        MenuNode tn = (MenuNode)tpArray[0].getLastPathComponent();
        // The view is read from the node's design model, where activate stores it; with no view
        // set the selection is ignored.
        MenuDesignerUI view = (MenuDesignerUI)tn.getDesignModel().getView();
        if (view != null) {
          view.setTarget(tn, true);
        }
      }
    } catch (Exception ex) {
      // Failures are printed here rather than thrown back into the tree's listener dispatch.
      ex.printStackTrace();
    }
  }

  //  build the menu node tree from the menu subcomponents of the source

  protected void buildTree(CmtComponents ccomps, CmtComponentSource ccmComponentSource) {
    // A null source yields no tree and, because this return comes first, no binder either.
    if (ccmComponentSource == null)
      return;

    HashMap modelNodeMap = new HashMap();

    // The binder is added as a model even when no menu subcomponents turn up below.
    MenuBarBinder mbb = new MenuBarBinder(ccomps, ccmComponentSource, null);
    ccmComponentSource.addModel(mbb, null);

    JotPackages packages = ccomps.getPackages();

    if (checkBoxMenuItemClass == null) {
      System.err.println(" Jot could not find javax.swing.JCheckBoxMenuItem");
    }

    if (menuItemClass == null)
      System.err.println(" Jot could not find javax.swing.JMenuItem");
    if (menuBarClass == null)
      System.err.println(" Jot could not find javax.swing.JMenuBar");
    if (menuComponentClass == null)
      System.err.println(" Jot could not find java.awt.MenuComponent");

    // create a node for each menu-related subcomponent
    CmtSubcomponent[] subs = ccmComponentSource.getSubcomponents();

    for (int i = 0; i < subs.length; i++) {
      try {
        // Subcomponents without a component, and array or primitive types, cannot be menu classes
        // and are skipped.
        if (subs[i].getComponent() == null)
          continue;

        JotClass subJotClass = subs[i].getComponentType();
        if (subJotClass.isArray() || subJotClass.isPrimitive())
          continue;

        // The class is loaded through the project's packages so isAssignableFrom can test it
        // against the menu classes; a ClassNotFoundException just skips this subcomponent.
        Class subClass = packages.loadClass(subJotClass.getName());

        if (subClass == null)
          continue;

        // Order matters: CheckboxMenuItem is itself an AWT MenuComponent and JCheckBoxMenuItem is
        // a JMenuItem, so each is tested before its broader type in order to become a leaf
        // MenuItemNode.
        if (checkboxMenuItemClass != null && checkboxMenuItemClass.isAssignableFrom(subClass)) {
          MenuItemNode mn = new MenuItemNode(subs[i]);
          mn.setAllowsChildren(false);
          modelNodeMap.put(subs[i], mn);
        } else if (menuComponentClass != null && menuComponentClass.isAssignableFrom(subClass)) {
          MenuNode mn = new MenuNode(subs[i]);
          // AWT Menu and MenuBar implement MenuContainer and may hold children; a plain AWT
          // MenuItem does not.
          boolean canContain = menuContainerClass.isAssignableFrom(subClass);
          mn.setAllowsChildren(canContain);
          modelNodeMap.put(subs[i], mn);
        } else if (checkBoxMenuItemClass != null && checkBoxMenuItemClass.isAssignableFrom(subClass)) {
          MenuItemNode menuItemNode = new MenuItemNode(subs[i]);
          menuItemNode.setAllowsChildren(false);
          menuItemNode.setSwing(true); 
          modelNodeMap.put(subs[i], menuItemNode);
        } else if (menuItemClass != null && menuItemClass.isAssignableFrom(subClass)) {
          MenuNode mn = new MenuNode(subs[i]);
          // Only JMenu and its subclasses take children; every other JMenuItem type stays a leaf.
          boolean canContain = menuClass.isAssignableFrom(subClass);
          mn.setAllowsChildren(canContain);
          mn.setSwing(true);
          mn.setRadioButton(radioButtonMenuItemClass.isAssignableFrom(subClass));
          modelNodeMap.put(subs[i], mn);
        } else if (menuBarClass != null && menuBarClass.isAssignableFrom(subClass)) {
          MenuNode mn = new MenuNode(subs[i]);
          mn.setAllowsChildren(true);
          mn.setSwing(true);
          modelNodeMap.put(subs[i], mn);
        } else if (popupMenuClass != null && popupMenuClass.isAssignableFrom(subClass)) {
          MenuNode mn = new MenuNode(subs[i]);
          mn.setAllowsChildren(true);
          mn.setSwing(true);
          modelNodeMap.put(subs[i], mn);
        }
      } catch(ClassNotFoundException cnfe) {
        continue;
      }
    }

    // Without any menu nodes there is nothing to link or register.
    if (modelNodeMap.size() == 0) {
      return;
    }

    // link the nodes following the add() and addSeparator() calls of the init method
    CmtMethodSource cmdInit = ccmComponentSource.getInitMethod(null);

    if (cmdInit != null) {
      CmtMethodCall[] calls = cmdInit.getMethodCalls();

      // Calls are replayed in source order, so children and separators keep the order in which the
      // init method adds them.
      for (int i = 0; i < calls.length; i++) {
        if (calls[i].getMethodName().equals("add")) {
          CmtSubcomponent call_sub = calls[i].getSubcomponent();
          CmtValue[] calls_arr = calls[i].getArguments();
          // Only one-argument add calls link nodes, and only when both the target and the argument
          // are mapped subcomponents; add calls with more arguments are ignored.
          if (calls_arr.length == 1) {
            CmtSubcomponent arg_sub = calls_arr[0].getSubcomponent();

            if (call_sub != null && arg_sub != null) {
              call_sub.getLiveInstance();

              arg_sub.getLiveInstance();

              MenuNode toNode = (MenuNode)modelNodeMap.get(call_sub);
              MenuNode argNode = (MenuNode)modelNodeMap.get(arg_sub);

              if (toNode != null && argNode != null) {
                // A node keeps its first parent; a later add of the same node is logged and
                // dropped.
                if (argNode.getParent() != null) {
                  System.err.println("MenuDesignerAddin ERROR!: node "+argNode+" has already been added to "+argNode.getOwner());
                } else {
                  toNode.add(argNode);
                  // The node remembers the add call that placed it under its parent.
                  argNode.setMethodCall(calls[i]);
                }
              }
            }
          }
        } else if (calls[i].getMethodName().equals("addSeparator")) {
          CmtSubcomponent sub = calls[i].getSubcomponent();

          if (sub != null) {
            MenuNode menuNode = (MenuNode)modelNodeMap.get(sub);
            if (menuNode != null) {
              // A separator has no subcomponent, so its node is built from its addSeparator call
              // and appended at that point in the order.
              SeparatorNode sepNode = new SeparatorNode(calls[i]);

              menuNode.add(sepNode);
            }
          }
        }
      }
    }

    // register every node that has no parent
    for (MenuNode node : (Collection<MenuNode>) modelNodeMap.values()) {
      // Nodes that no add call placed under another node become roots and are registered with the
      // binder.
      if (node.getParent() == null) {
        mbb.register(node);
      }
    }
  } //buildTree


  /**
   * Returns null, after logging, when the subcomponent's outer component cannot be fetched or is
   * not a component source.
   */
  CmtComponentSource getComponentSource(MenuNode a_mn) {
    CmtComponentSource ccs = null;
    try {
      ccs= (CmtComponentSource)a_mn.getSubcomponent().getOuterComponent();
    } catch(Exception e) {
      System.err.println("MenuDesignerAddin: Unable to retrieve the component source for :" + a_mn);
    }
    return ccs;
  }

  /**
   * Models are stored per root, so the lookup climbs to the root node first and pairs its
   * subcomponent with modelName.
   */
  MenuDesignerModel getModelFor(MenuNode a_mn) {
    return(MenuDesignerModel)a_mn.getSource().getModel(modelName,getRootComponent(a_mn).getSubcomponent());
  }

  MenuNode getRootComponent(MenuNode a_mn) {
    MenuNode mn= a_mn;
    // Climbs while the parent is a MenuNode, so it stops at the topmost menu node; a null argument
    // returns null.
    while(mn != null && mn.getParent() instanceof MenuNode)
      mn= (MenuNode)mn.getParent();

    return mn;
  }

  public void close(CmtComponentSource comps, DesignerViewer tp) {
    // Detaches this designer as a selection listener before the view is released.
    TreeSelectionModel tsm = tp.getSelection();
    if (tsm != null) {
      tsm.removeTreeSelectionListener(this);
    }

    MenuDesignerUI view = (MenuDesignerUI)tp.getDesignView(this);

    if (view != null) {
      view.release();
    }
  }

  public boolean activate(CmtComponentSource comps, CmtModelNode anode, CmtModelNode thisnode, DesignerViewer tp) {
    // Non-menu nodes are ignored, and true is returned either way.
    MenuNode amn= (anode instanceof MenuNode) ? (MenuNode)anode : null;
    if (amn != null) {
      MenuDesignerUI view = (MenuDesignerUI)tp.getDesignView(this);
      // Links the view and the node's model both ways, so later tree selections, which read the
      // view from the model, reach this same view.
      view.setSource(comps, tp);
      amn.getDesignModel().setView(view);
      view.setTarget(amn, true);
    }
    return true;
  }

  public void open(CmtComponentSource comps, DesignerViewer tp) {
    MenuDesignerUI view = (MenuDesignerUI)tp.getDesignView(this);

    // One view is created per viewer and reused on later opens, and its toolbar is installed
    // alongside it.
    if (view == null) {
      view = new MenuDesignerUI(tp);
      tp.setDesignView(this, view);
      tp.setDesignToolbar(this, ((StandaloneMenuDesignerUI)view).toolbarPanel.toolbar);

      if (view != null) {
        view.setSource(comps, tp);
      }
  
    }
  }

  public void annotate(CmtComponentSource comps, CmtComponents ccmp) {
    // Annotation is the step that builds the menu node tree for the source.
    buildTree(ccmp, comps);
  }

  public java.lang.String getModelName() {
    return modelName;
  }

  /**
   * Registers one shared instance with the designer manager; the byte arguments are not used.
   */
  public static void initOpenTool(byte b1, byte b2) {
    DesignerManager.registerDesigner(new MenuDesigner());
  }
} //class
