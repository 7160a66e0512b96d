/*
 * Builds and holds the tree the column designer shows for one class: a root node over the class
 * itself and one DmColumnDesignerNode per field whose type is a StorageDataSet. Tree edits go
 * through the DefaultTreeModel graph, so its listeners see them. Adding or removing a data set
 * node also adds or removes the field in the source. Each model joins the static models list when
 * made and leaves it on close, which lets closeAll reach all of them. The static helpers resolve
 * the dx classes the designer needs and decide whether a class is a data module.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.StorageDataSet;
import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotType;

import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * The data access model of a class: one node per data set field, each with its columns. Also
 * answers which classes are data modules.
 */
public class DmDesignerModel implements CmtModel {
  static final String MODEL_NAME = "Data Access";
  static final String DATA_MODULE_CLASS_NAME = "com.borland.dx.dataset.DataModule";
  static final String STORAGE_DATA_SET_CLASS_NAME = "com.borland.dx.dataset.StorageDataSet";
  /**
   * Every model made and not yet closed.
   */
  static ArrayList models = new ArrayList();

  CmtComponentSource source;
  /**
   * Set by DmDesigner.activate to the view showing this model.
   */
  Component view;
  DesignerViewer context;
  Frame frame;
  DmDesignerNode root;
  TreeSelectionModel selection;
  TreeSelectionListener listener;
  DefaultTreeModel graph;

  /**
   * The class of that name if it is a data module (it or a superclass implements DataModule), or
   * null.
   */
  public static JotClass getDataModuleJotClass(String className, CmtComponents components,
                                               CmtComponentSource source, boolean load) {
    // Returns null when the class cannot be resolved in the project's packages.
    JotClass cls = components.getPackages().getClass(className, 0);
    return cls == null ? null : getDataModuleJotClass(cls, components, source);
  }

  public static JotClass getDataModuleJotClass(JotClass cls, CmtComponents components,
                                               CmtComponentSource source) {
    // When DataModule itself resolves, assignability decides, and interfaces are excluded.
    JotClass dataModule = components.getPackages().getClass(DATA_MODULE_CLASS_NAME, 0);
    if (dataModule != null)
      return dataModule.isAssignableFrom(cls) && !cls.isInterface() ? cls : null;
    // Otherwise the superclass chain is walked, comparing by name only the interfaces each class
    // declares directly; the walk ends when a superclass does not resolve to a JotClass.
    for (JotClass c = cls; c != null; ) {
      JotType[] intf = c.getInterfaces();
      for (int i = 0; intf != null && i < intf.length; i++)
        if (DATA_MODULE_CLASS_NAME.equals(intf[i].getName()))
          return cls;
      JotType sup = c.getSuperclass();
      c = sup != null ? sup.getJotClass() : null;
    }
    return null;
  }

  /**
   * Resolves the classes of com.borland.dx the designer works with in the project's packages, so that
   * later lookups find them.
   */
  public static void makeOurJotClasses(CmtComponents components, boolean force) {
    components.getPackages().getClass(DATA_MODULE_CLASS_NAME, 0);
    components.getPackages().getClass(STORAGE_DATA_SET_CLASS_NAME, 0);
    components.getPackages().getClass(DmColumnNode.COLUMN_CLASS_NAME, 0);
  }

  /**
   * Keeps only the characters allowed inside a Java identifier: "my col-1" gives "mycol1", and
   * null gives an empty string.
   */
  static String javaName(String name) {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; name != null && i < name.length(); i++)
      if (Character.isJavaIdentifierPart(name.charAt(i)))
        buf.append(name.charAt(i));
    return buf.toString();
  }

  /** True for a field whose type is a StorageDataSet. */
  static boolean isDataSet(CmtSubcomponent sub, CmtComponents components) {
    // False when the field type or StorageDataSet cannot be resolved, and for primitive or array
    // types.
    JotClass type = sub.getComponentType();
    JotClass sds = components.getPackages().getClass(STORAGE_DATA_SET_CLASS_NAME, 0);
    return type != null && sds != null && !type.isPrimitive() && !type.isArray() &&
           sds.isAssignableFrom(type);
  }

  /** The data access model of a class, or null when it has no data set. */
  static DmDesignerModel build(CmtComponentSource source, CmtComponents components) {
    DmDesignerModel model = null;
    CmtSubcomponent[] subs = source.getSubcomponents();
    for (int i = 0; i < subs.length; i++) {
      // The class's own subcomponent is skipped.
      if ("this".equals(subs[i].getName()) || !isDataSet(subs[i], components))
        continue;
      // The model is made on the first data set found, so a class without one gets null.
      if (model == null)
        model = new DmDesignerModel(source);
      model.root.add(new DmColumnDesignerNode(model, subs[i]));
    }
    return model;
  }

  /** Closes every open data access model. */
  static void closeAll() {
    // Copied first because close removes each model from the list being walked.
    Object[] all = models.toArray();
    for (int i = 0; i < all.length; i++)
      ((DmDesignerModel)all[i]).close();
  }

  /** Stops listening to the selection. */
  void dispose() {
    if (selection != null && listener != null)
      selection.removeTreeSelectionListener(listener);
  }

  /**
   * The component for the Column class, or null when that class cannot be resolved.
   */
  CmtComponent getColumnComponent() {
    JotClass cls = source.getManager().getPackages().getClass(DmColumnNode.COLUMN_CLASS_NAME, 0);
    return cls != null ? source.getManager().getComponent(cls) : null;
  }

  // CmtModel

  public String getName() {
    return MODEL_NAME;
  }

  public CmtComponent getComponent() {
    return source;
  }

  public CmtModelNode getRoot() {
    return root;
  }

  public DefaultTreeModel getGraph() {
    return graph;
  }

  /**
   * Direct children only, in tree order.
   */
  public CmtModelNode[] getChildren(CmtModelNode n) {
    CmtModelNode[] children = new CmtModelNode[n.getChildCount()];
    for (int i = 0; i < children.length; i++)
      children[i] = (CmtModelNode)n.getChildAt(i);
    return children;
  }

  public CmtModelNode add(CmtModelNode parent, String type) {
    return add(parent, type, null, null);
  }

  public CmtModelNode add(CmtModelNode parent, String type, CmtModelNode nextSibling) {
    return add(parent, type, nextSibling, null);
  }

  /**
   * Adds a data set field (under the root) of the given type.
   */
  public CmtModelNode add(CmtModelNode parent, String type, CmtModelNode nextSibling,
                          CmtSubcomponent existing) {
    CmtSubcomponent sub = existing;
    if (sub == null) {
      // A new field is named from the simple type name with a lowercase first letter plus the
      // first free number: for "com.borland.dx.dataset.TableDataSet" with tableDataSet1 taken,
      // tableDataSet2.
      String base = type.substring(type.lastIndexOf('.') + 1);
      base = Character.toLowerCase(base.charAt(0)) + base.substring(1);
      String name = base + 1;
      for (int n = 2; source.getSubcomponent(name) != null; n++)
        name = base + n;
      sub = source.addSubcomponent(type, name, CmtSubcomponent.CLASS_SCOPE);
    }
    DmColumnDesignerNode node = new DmColumnDesignerNode(this, sub);
    // The node goes before nextSibling, or at the end when there is none or it is not a child of
    // the root.
    int at = nextSibling != null ? root.getIndex(nextSibling) : -1;
    graph.insertNodeInto(node, root, at >= 0 ? at : root.getChildCount());
    return node;
  }

  public CmtModelNode move(CmtModelNode n, CmtModelNode newParent) {
    return move(n, newParent, null);
  }

  public CmtModelNode move(CmtModelNode n, CmtModelNode newParent, CmtModelNode newSibling) {
    DmDesignerNode node = (DmDesignerNode)n;
    DmDesignerNode parent = (DmDesignerNode)newParent;
    // Removing and inserting through graph notifies the tree's listeners; the new position follows
    // the same rule as in add.
    graph.removeNodeFromParent(node);
    int at = newSibling != null ? parent.getIndex(newSibling) : -1;
    graph.insertNodeInto(node, parent, at >= 0 ? at : parent.getChildCount());
    return node;
  }

  public void remove(CmtModelNode n) {
    // A data set node also removes its field from the source.
    if (n instanceof DmColumnDesignerNode)
      source.removeSubcomponent(n.getSubcomponent());
    graph.removeNodeFromParent((DmDesignerNode)n);
  }

  public void commit() {
    source.commit(true);
  }

  /**
   * Stops listening to the selection, then leaves the open models list.
   */
  public void close() {
    dispose();
    models.remove(this);
  }

  public boolean isMultiInstance() {
    return false;
  }

  public boolean isSubcomponentOwned(CmtSubcomponent subcomponent) {
    // Only the root's direct children are checked.
    for (Enumeration e = root.children(); e.hasMoreElements(); )
      if (((DmDesignerNode)e.nextElement()).getSubcomponent() == subcomponent)
        return true;
    return false;
  }

  DmDesignerModel(CmtComponentSource source) {
    this.source = source;
    // The root stands for the class's own subcomponent, and the model counts as open from here.
    root = new DmDesignerNode(this, source.getSubcomponent("this"));
    graph = new DefaultTreeModel(root);
    models.add(this);
  }
}
