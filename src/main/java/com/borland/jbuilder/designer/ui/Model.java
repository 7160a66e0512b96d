package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.primetime.util.Strings;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.JTabbedPane;
import javax.swing.tree.DefaultTreeModel;

/**
 * The UI designer's model of one visual tree of a class: a ModelNode per component, built from
 * the add() and setLayout() calls of the class's init method (see ComponentNode), kept in step
 * with the live components and the source as nodes are added, moved and removed.
 */
public class Model implements CmtModel {
  CmtComponents components;
  CmtComponentSource source;
  ModelNode root;
  DefaultTreeModel graph;
  DesignerViewer viewer;
  boolean liveBuilt;
  /** the layout assistant of each container node, made for the layout it has */
  HashMap assistants = new HashMap();

  public Model(CmtComponents components, CmtComponentSource source, ComponentNode rootNode) {
    this.components = components;
    this.source = source;
    root = build(rootNode);
    graph = new DefaultTreeModel(root);
  }

  /** A model with no visual root: new top-level components go under its empty root. */
  public Model(CmtComponents components, CmtComponentSource source) {
    this.components = components;
    this.source = source;
    root = new ModelNode(this, null, ComponentNode.KIND_CONTAINER);
    graph = new DefaultTreeModel(root);
  }

  ModelNode build(ComponentNode cn) {
    ModelNode mn = new ModelNode(this, cn.subcomponent, cn.kind);
    mn.layout = cn.layoutTarget;
    mn.addCall = cn.addCall;
    if (mn.addCall != null) {
      mn.addCall.setModelNode(mn);
    }
    for (Enumeration e = cn.children(); e.hasMoreElements(); ) {
      ComponentNode child = (ComponentNode) e.nextElement();
      if (cn.delegate != null && child.subcomponent == cn.delegate) {
        // the root pane's content container stands for the node itself: its children and its
        // layout become the node's own
        mn.setContainerModel(child.subcomponent);
        if (child.layoutTarget != null) {
          mn.layout = child.layoutTarget;
        }
        for (Enumeration d = child.children(); d.hasMoreElements(); ) {
          mn.add(build((ComponentNode) d.nextElement()));
        }
      }
      else {
        mn.add(build(child));
      }
    }
    return mn;
  }

  public String getName() {
    return UIDesigner.modelName;
  }

  public CmtComponent getComponent() {
    return source;
  }

  public CmtComponentSource getComponentSource() {
    return source;
  }

  public CmtModelNode getRoot() {
    return root;
  }

  public DefaultTreeModel getGraph() {
    return graph;
  }

  public CmtModelNode[] getChildren(CmtModelNode n) {
    CmtModelNode[] children = new CmtModelNode[n.getChildCount()];
    for (int i = 0; i < children.length; i++) {
      children[i] = (CmtModelNode) n.getChildAt(i);
    }
    return children;
  }

  /**
   * Attaches the model to a viewer; the first time, the live components are put together as the
   * source's add() and setLayout() calls say.
   */
  public void attach(CmtComponentSource source, DesignerViewer viewer) {
    this.viewer = viewer;
    if (!liveBuilt) {
      liveBuilt = true;
      buildLive(root);
    }
  }

  void buildLive(ModelNode mn) {
    Container container = mn.subcomponent != null && mn.isContainer() ? mn.getLiveContainer() : null;
    if (container != null && mn.layout != null && mn.layout.getLiveInstance() instanceof LayoutManager) {
      container.setLayout((LayoutManager) mn.layout.getLiveInstance());
    }
    for (int i = 0; i < mn.getChildCount(); i++) {
      ModelNode child = (ModelNode) mn.getChildAt(i);
      if (container != null) {
        addLive(container, child);
      }
      buildLive(child);
    }
  }

  /** Adds a child's live component to the container with the constraints of its add() call. */
  void addLive(Container container, ModelNode child) {
    Component c = child.getLiveComponent();
    if (c == null || c.getParent() == container) {
      return;
    }
    try {
      if (child.addCall != null && child.getParentNode() != null) {
        prepareConstraints(child.addCall, getAssistant(child.getParentNode()));
      }
      Object constraints = child.addCall != null ? child.addCall.getValue() : null;
      if (container instanceof JTabbedPane) {
        ((JTabbedPane) container).addTab(constraints instanceof String ? (String) constraints : child.getName(), c);
      }
      else {
        container.add(c, constraints);
      }
    }
    catch (Exception e) {
      DesignerViewer.addDesignerMessage(Strings.format(DesignerStrings.getString(6),
          new String[] {String.valueOf(child), String.valueOf(child.getParent()), e.toString()}), null);
    }
  }

  /**
   * The layout assistant for a container node, of the class registered for its live layout
   * ("null" for no layout manager).
   */
  public LayoutAssistant getAssistant(ModelNode container) {
    Container c = container != null ? container.getLiveContainer() : null;
    LayoutManager lm = c != null ? c.getLayout() : null;
    String layout = lm != null ? lm.getClass().getName() : "null";
    Object[] known = (Object[]) assistants.get(container);
    if (known != null && known[0].equals(layout)) {
      return (LayoutAssistant) known[1];
    }
    LayoutAssistant assistant;
    try {
      assistant = (LayoutAssistant) UIDesigner.getAssistantClass(layout).newInstance();
    }
    catch (Exception e) {
      assistant = new BasicLayoutAssistant();
    }
    assistants.put(container, new Object[] {layout, assistant});
    return assistant;
  }

  /**
   * A container's layout set through the inspector: in each model that shows the container, its
   * live container takes the layout and its children are placed again by the new layout's
   * assistant (constraints written for another kind of layout are dropped); the old one cleans up.
   */
  static void layoutChanged(CmtSubcomponent container, Object layout) {
    CmtModel[] models = ((CmtComponentSource) container.getOuterComponent()).getModels(UIDesigner.modelName);
    for (int i = 0; i < models.length; i++) {
      ModelNode node = ((Model) models[i]).findNode(container);
      if (node != null && node.isContainer() && node.getLiveContainer() != null) {
        ((Model) models[i]).changeLayout(node, (LayoutManager) layout);
      }
    }
  }

  void changeLayout(ModelNode node, LayoutManager layout) {
    Container c = node.getLiveContainer();
    LayoutAssistant old = getAssistant(node);
    boolean otherKind = layout == null || c.getLayout() == null || layout.getClass() != c.getLayout().getClass();
    Rectangle[] places = new Rectangle[node.getChildCount()];
    for (int i = 0; i < places.length; i++) {
      Component live = ((ModelNode) node.getChildAt(i)).getLiveComponent();
      places[i] = live != null ? live.getBounds() : new Rectangle();
      if (live != null && live.getParent() == c) {
        c.remove(live);
      }
    }
    c.setLayout(layout);
    LayoutAssistant assistant = getAssistant(node);
    assistant.prepareChangeLayout(node);
    for (int i = 0; i < places.length; i++) {
      ModelNode child = (ModelNode) node.getChildAt(i);
      if (child.addCall != null) {
        if (otherKind && child.addCall.getValue() != null) {
          child.addCall.setValueSource("null");
        }
        prepareConstraints(child.addCall, assistant);
      }
      assistant.prepareAddComponent(child, places[i].getLocation(), places[i].getSize());
    }
    old.layoutChanged(node);
    c.validate();
    c.repaint();
  }

  /** Gives an add() call the constraints type and editor of the container's layout. */
  void prepareConstraints(NodeAddCall call, LayoutAssistant assistant) {
    call.setPropertyEditor(assistant.getPropertyEditor());
    String type = assistant.getConstraintsType();
    if (type != null) {
      try {
        JotPackages packages = components.getPackages();
        call.setType(packages.getClass(type, 0));
      }
      catch (Exception e) {
      }
    }
  }

  public CmtModelNode add(CmtModelNode pNode, String objType) {
    return add(pNode, objType, null, null);
  }

  public CmtModelNode add(CmtModelNode pNode, String objType, CmtModelNode nextSibling) {
    return add(pNode, objType, nextSibling, null);
  }

  /**
   * Adds a new subcomponent of the type (or the existing one) under the parent, in the source
   * (a field and an add() call) and live, placed by the parent's layout assistant.
   */
  public CmtModelNode add(CmtModelNode pNode, String objType, CmtModelNode nextSibling,
                          CmtSubcomponent existingObject) {
    ModelNode parent = pNode instanceof ModelNode ? (ModelNode) pNode : root;
    while (parent != root && !parent.isContainer()) {
      parent = parent.getParentNode();
    }
    CmtSubcomponent sub = existingObject != null ? existingObject : source.addSubcomponent(objType, null, CmtSubcomponent.CLASS_SCOPE);
    if (sub == null) {
      return null;
    }
    int kind = ComponentNode.kindOf(sub);
    ModelNode node = new ModelNode(this, sub, kind != ComponentNode.KIND_NONE ? kind : ComponentNode.KIND_LEAF);
    int index = nextSibling != null && nextSibling.getParent() == parent ? parent.getIndex(nextSibling) : parent.getChildCount();
    graph.insertNodeInto(node, parent, index);
    if (parent.subcomponent != null) {
      LayoutAssistant assistant = getAssistant(parent);
      node.addCall = new NodeAddCall(parent.subcomponent, sub, node);
      prepareConstraints(node.addCall, assistant);
      assistant.prepareAddComponent(node, null, null);
    }
    return node;
  }

  public CmtModelNode move(CmtModelNode n, CmtModelNode newParent) {
    return move(n, newParent, null);
  }

  /**
   * Moves a node under another container, before the sibling (or last): its add() call moves
   * with it and the live component goes to the new container.
   */
  public CmtModelNode move(CmtModelNode n, CmtModelNode newParent, CmtModelNode newSibling) {
    ModelNode node = (ModelNode) n;
    ModelNode parent = newParent instanceof ModelNode ? (ModelNode) newParent : root;
    if (node == parent || node.isNodeDescendant(parent)) {
      return node;
    }
    detach(node);
    int index = newSibling != null && newSibling.getParent() == parent ? parent.getIndex(newSibling) : parent.getChildCount();
    graph.insertNodeInto(node, parent, index);
    if (parent.subcomponent != null) {
      LayoutAssistant assistant = getAssistant(parent);
      node.addCall = new NodeAddCall(parent.subcomponent, node.subcomponent, node);
      prepareConstraints(node.addCall, assistant);
      assistant.prepareAddComponent(node, null, null);
    }
    return node;
  }

  /**
   * Moves a node to a point of a container (relative to it), grabbed at the offset.
   */
  public CmtModelNode move(ModelNode node, Point location, ModelNode newParent, Point grabOffset) {
    if (node.getParent() != newParent) {
      move(node, newParent, null);
    }
    if (newParent.subcomponent != null) {
      getAssistant(newParent).prepareMoveComponent(node, new Point(location), grabOffset != null ? grabOffset : new Point());
    }
    return node;
  }

  /** Takes a node out of its parent: its add() call and live component go. */
  void detach(ModelNode node) {
    ModelNode parent = node.getParentNode();
    if (node.addCall != null) {
      node.addCall.removeCall();
      node.addCall = null;
    }
    Component c = node.getLiveComponent();
    if (c != null && c.getParent() != null) {
      Container p = c.getParent();
      p.remove(c);
      p.validate();
      p.repaint();
    }
    if (parent != null) {
      if (parent.subcomponent != null) {
        getAssistant(parent).cleanupRemovedComponent(node);
      }
      graph.removeNodeFromParent(node);
    }
  }

  public void remove(CmtModelNode n) {
    ModelNode node = (ModelNode) n;
    if (node == root) {
      return;
    }
    for (int i = node.getChildCount() - 1; i >= 0; i--) {
      remove((ModelNode) node.getChildAt(i));
    }
    detach(node);
    if (node.subcomponent != null) {
      source.removeSubcomponent(node.subcomponent);
    }
  }

  /** The source is written by the component source itself (DesignerViewer.commit). */
  public void commit() {
  }

  public void close() {
    viewer = null;
    assistants.clear();
  }

  public boolean isMultiInstance() {
    return true;
  }

  public boolean isSubcomponentOwned(CmtSubcomponent subcomponent) {
    return findNode(subcomponent) != null;
  }

  /** The node of a subcomponent in this model, or null. */
  public ModelNode findNode(CmtSubcomponent subcomponent) {
    for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements(); ) {
      ModelNode n = (ModelNode) e.nextElement();
      if (n.subcomponent != null && n.subcomponent == subcomponent) {
        return n;
      }
    }
    return null;
  }

  /** The node whose live component is the given one, or null. */
  public ModelNode findNode(Component live) {
    for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements(); ) {
      ModelNode n = (ModelNode) e.nextElement();
      if (n.subcomponent != null && n.getLiveComponent() == live) {
        return n;
      }
    }
    return null;
  }
}
