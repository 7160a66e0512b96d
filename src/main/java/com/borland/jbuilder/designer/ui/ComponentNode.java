/*
 * Builds a tree of designer nodes from a class model's subcomponents. Each subcomponent is first
 * classified by the AWT or Swing type of its live class, and then children are linked to parents
 * over several passes. The first pass creates a node for every subcomponent whose kind is not
 * KIND_NONE. The second pass nests plain containers that come from a root-pane container's
 * delegate method. The third pass runs only when a method source is given; it reads setLayout and
 * add/addTab calls to record layout targets and parent-child links. Nodes left without a parent
 * come back as roots, in subcomponent order.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotTypeop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node for one subcomponent. The addCall and attachedToDelegate fields record how the node
 * was attached, and collectUnattached treats a node that has neither as a root.
 */
class ComponentNode extends DefaultMutableTreeNode {
  static final int KIND_WINDOW = 5;
  static final int KIND_ROOT_CONTAINER = 4;
  static final int KIND_CONTAINER = 3;
  static final int KIND_ADDED = 2;
  static final int KIND_LEAF = 1;
  static final int KIND_NONE = 0;
  CmtSubcomponent subcomponent;
  /**
   * The add call that attached this node to its parent; it is set at most once, and a second
   * attempt throws.
   */
  NodeAddCall addCall;
  /**
   * Layout subcomponent taken from a setLayout call; for a root container with a delegate, the
   * layout is stored on the delegate's node instead.
   */
  CmtSubcomponent layoutTarget;
  /**
   * Set only on root containers: the container subcomponent whose initializer calls this root's
   * container-delegate method.
   */
  CmtSubcomponent delegate;
  boolean attachedToDelegate;
  int kind;
  static Class componentClass;
  static Class containerClass;
  static Class windowClass;
  static Class menuBarClass;
  static Class menuItemClass;
  static Class popupMenuClass;
  static Class rootPaneContainerClass;
  static Class dialogClass;
  static final String ADD_TAB_METHOD = "addTab";
  static final String ADD_METHOD = "add";
  static final String SET_LAYOUT_METHOD = "setLayout";
  static final String NODE_MEM_ADD_NAME = "NodeMemAdd";

  /**
   * Wraps ClassNotFoundException in an Error so the static initializer, which cannot throw checked
   * exceptions, can call this.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ne) {
      throw new NoClassDefFoundError(ne.getMessage());
    }
  }

  /**
   * Loads the type references that both kindOf methods compare against, once at class
   * initialization; each field is still null here, so each conditional simply loads its class.
   */
  static
    {
      componentClass = componentClass == null ? ComponentNode.componentClass = loadClass(
          "java.awt.Component") :
          componentClass;
      containerClass = containerClass == null ? ComponentNode.containerClass = loadClass(
          "java.awt.Container") :
          containerClass;
      dialogClass = dialogClass == null ? ComponentNode.dialogClass = loadClass(
          "java.awt.Dialog") :
          dialogClass;
      rootPaneContainerClass = rootPaneContainerClass == null ?
          ComponentNode.rootPaneContainerClass = loadClass(
          "javax.swing.RootPaneContainer") :
          rootPaneContainerClass;
      windowClass = windowClass == null ?
          ComponentNode.windowClass = loadClass("java.awt.Window") :
          windowClass;
      menuBarClass = menuBarClass == null ?
          ComponentNode.menuBarClass = loadClass("javax.swing.JMenuBar") :
          menuBarClass;
      menuItemClass = menuItemClass == null ?
          ComponentNode.menuItemClass = loadClass("javax.swing.JMenuItem") :
          menuItemClass;
      popupMenuClass = popupMenuClass == null ?
          ComponentNode.popupMenuClass = loadClass("javax.swing.JPopupMenu") :
          popupMenuClass;
    }

  /**
   * Returns the root nodes. The map from subcomponent to node lets later passes find nodes, and
   * nameToNodeMap finds root containers by name when delegate initializers are matched.
   */
  static ArrayList buildNodes(CmtComponents components,
                              CmtComponent cmtclass,
                              CmtMethodSource cms) {
    long start = System.currentTimeMillis();
    // First pass, create and initialize the nodes.
    HashMap map = new HashMap();
    // Support quick search for root panes.
    HashMap nameToNodeMap = new HashMap();
    CmtSubcomponent[] subs = cmtclass.getSubcomponents();
    for (int ix = 0; ix < subs.length; ix++) {
      int knd = ComponentNode.kindOf(subs[ix]);
      if (knd != KIND_NONE) {
        ComponentNode n = new ComponentNode(subs[ix], knd);
        map.put(subs[ix], n);
        if (knd == KIND_ROOT_CONTAINER)
        {
          nameToNodeMap.put(subs[ix].getName(), n);
        }
      }
    }
    // Second pass, attach containers that are the container delegate of a root pane.
    for (Iterator ix = map.values().iterator(); ix.hasNext(); ) {
      ComponentNode cn = (ComponentNode)ix.next();
      // Only plain containers can be a delegate. An initializer of the form (T) root.m() is
      // unwrapped to the call root.m(), and it matches when m is the name that root's component
      // reports as its container delegate.
      if (cn.kind != KIND_CONTAINER) {
        continue;
      }
      JotExpression init = cn.subcomponent.getInitializer();
      if (init != null) {
        // type cast expression
        if (init.getTag() == 524331)
          init = ( (JotTypeop)init).getExpr();
        // method call expression
        if (init != null && init.getTag() == 524320) {
          // The call's receiver name, used to look up a root container node by name.
          String child = ( (JotMethodCall)init).getObjectName();
          String method = ( (JotMethodCall)init).getMethodName();
          ComponentNode parent = (ComponentNode)nameToNodeMap.get(child);
          // A match nests this container under the root, so it does not appear as a top-level
          // node.
          if (method != null && parent != null &&
              method.equals(parent.subcomponent.getComponent().
                            getContainerDelegate())) {
            parent.delegate = cn.subcomponent;
            parent.add(cn);
            // keeps it out of the top-level list
            cn.attachedToDelegate = true;
          }
        }
      }
    }
    if (cms != null) {
      cms.getMethodCalls();
      for (Iterator ix = map.values().iterator(); ix.hasNext(); ) {
        ComponentNode cn = (ComponentNode)ix.next();
        // Leaf nodes are skipped because they are never given children or layouts.
        if (cn.kind == KIND_LEAF)
          continue;
        CmtSubcomponent parentSub = cn.subcomponent;
        CmtMethodCall[] mcs = cn.subcomponent.getMethodCalls();
        for (int mcx = 0; mcx < mcs.length; mcx++) {
          // setLayout caller/arg pattern
          CmtMethodCall cmt = NodeAddCall.findCall(mcs[mcx], SET_LAYOUT_METHOD);
          // Only a setLayout call whose single argument resolves to a subcomponent sets a layout
          // target; other argument shapes are ignored.
          if (cmt != null) {
            if (parentSub != null) {
              CmtValue[] args = cmt.getArguments();
              if (args.length == 1) {
                CmtSubcomponent layout = args[0].getSubcomponent();
                if (layout != null) {
                  // This lookup yields the current node itself; when it is a root container with a
                  // delegate, the layout goes to the delegate's node instead.
                  ComponentNode target = (ComponentNode)map.get(parentSub);
                  if (target.delegate != null)
                    target = (ComponentNode)map.get(target.delegate);
                  if (target != null)
                    target.layoutTarget = layout;
                }
              }
            }
          }
          else {
            // add(child) or addTab(name, child) pattern
            cmt = NodeAddCall.findCall(mcs[mcx], ADD_METHOD);
            // An addTab call is accepted by its method name alone when no add pattern is found.
            if (cmt == null && mcs[mcx].getMethodName().equals(ADD_TAB_METHOD)) {
              cmt = mcs[mcx];
            }
            if (cmt != null) {
              try {
                // NodeAddCall resolves the container and containee from the call. An
                // IllegalArgumentException from it, or from the duplicate check below, drops only
                // this call.
                NodeAddCall nac = new NodeAddCall(mcs[mcx], cmtclass);
                DefaultMutableTreeNode parentNode = (ComponentNode)map.get(
                    nac.container);
                if (parentNode != null) {
                  ComponentNode childNode = (ComponentNode)map.get(nac.containee);
                  if (childNode != null) {
                    if (childNode.addCall != null)
                      // Impossible, but better safe than sorry.
                      throw new IllegalArgumentException(
                          "Component added more than once");
                    childNode.addCall = nac;
                    parentNode.add(childNode);
                  }
                  else {
                    // A containee with no first-pass node gets a new KIND_ADDED node; it is never
                    // put in the map, so collectUnattached never returns it as a root.
                    ComponentNode cNode = new ComponentNode(nac.containee,
                        KIND_ADDED);
                    cNode.addCall = nac;
                    parentNode.add(cNode);
                  }
                }
              }
              catch (IllegalArgumentException ie) {
                // call does not match pattern
              }
            }
          }
        }
      }
    }
    // Nodes that were not attached to a parent are the roots.
    return collectUnattached(subs, map);
  }

  /**
   * @param cls the specified class
   * @return an integer representing the kind of node representing this class
   */
  static int kindOf(Class cls) {
    // Checks run from most specific to least, and the first match wins. For example,
    // javax.swing.JDialog implements RootPaneContainer, so it returns KIND_ROOT_CONTAINER before
    // the Dialog exclusion is reached, while java.awt.Dialog itself returns KIND_NONE. A null
    // class or any Throwable yields KIND_NONE.
    try {
      if (cls != null) {
        if (!componentClass.isAssignableFrom(cls)) {
          return KIND_NONE;
        }
        // Test for array kind before checking other properties.
        if (cls.isArray()) {
          return KIND_NONE;
        }
        // check for most derived kind
        if (rootPaneContainerClass.isAssignableFrom(cls)) {
          return KIND_ROOT_CONTAINER;
        }
        else if (windowClass != null && windowClass.isAssignableFrom(cls)) {
          if (dialogClass != null && dialogClass.isAssignableFrom(cls)) {
            return KIND_NONE;
          }
          return KIND_WINDOW;
        }
        else if (menuBarClass != null && menuBarClass.isAssignableFrom(cls) ||
                 menuItemClass != null && menuItemClass.isAssignableFrom(cls) ||
                 popupMenuClass != null && popupMenuClass.isAssignableFrom(cls)) {
          return KIND_NONE;
        }
        else if (containerClass.isAssignableFrom(cls)) {
          return KIND_CONTAINER;
        }
        else {
          return KIND_LEAF;
        }
      }
    }
    catch (Throwable ignore) {
      // errors are ignored here
    }
    return KIND_NONE;
  }

  /**
   * Refines the class-based kind: array declarations are excluded, and a Container subclass whose
   * component is not flagged as a container counts as a leaf.
   */
  static int kindOf(CmtSubcomponent sub) {
    int knd = kindOf(sub.getComponent().getLiveClazz());
    if (sub.getDeclaredClass().isArray()) {
      return KIND_NONE;
    }
    if (knd == KIND_CONTAINER && !sub.getComponent().isContainer()) {
      return KIND_LEAF;
    }
    return knd;
  }

  /**
   * Keeps the order of subs and skips subcomponents that have no node.
   */
  static ArrayList collectUnattached(CmtSubcomponent[] subs,
                                     HashMap map) {
    ArrayList out = new ArrayList();
    for (int ix = 0; ix < subs.length; ix++) {
      ComponentNode cn = (ComponentNode)map.get(subs[ix]);
      if (cn != null) {
        if (cn.addCall == null &&
            cn.attachedToDelegate != true) {
          out.add(cn);
        }
      }
    }
    return out;
  }

  /**
   * Debug text: the name, the kind number, and, when present, the layout's type and the add call's
   * text.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer("[");
    sb.append(subcomponent.getName());
    sb.append(" " + kind);
    if (layoutTarget != null) {
      sb.append(" " + layoutTarget.getComponent().getType());
    }
    if (addCall != null) {
      sb.append(" " + addCall.getValueText());
    }
    sb.append("]");
    return sb.toString();
  }

  ComponentNode(CmtSubcomponent sub, int knd) {
    subcomponent = sub;
    kind = knd;
    addCall = null;
    layoutTarget = null;
    delegate = null;
    attachedToDelegate = false;
  }

}
