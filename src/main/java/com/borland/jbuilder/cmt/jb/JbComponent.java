package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentEvent;
import com.borland.jbuilder.cmt.CmtComponentListener;
import com.borland.jbuilder.cmt.CmtComponentManager;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtEvent;
import com.borland.jbuilder.cmt.CmtFeature;
import com.borland.jbuilder.cmt.CmtMethod;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerPropertyGroup;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotImport;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The component of one class file or source file. Its properties come from the class's BeanInfo
 * when the class can be loaded, and otherwise from the get/set/is method pattern read through JOT.
 */
public class JbComponent implements CmtComponentSource {
  CmtComponentManager components;
  JotFile file;
  JotSourceFile sourceFile;
  JotClass componentClass;
  /** componentClass, when it is being edited in a source file */
  JotClassSource classSource;
  /** the class whose setModule call makes this component owned; see JbOwner */
  JotClass ownerClass;
  PmeBeanDescriptor beanDescriptor;
  HashMap valueCache = new HashMap();
  String pmeDirectory;
  int pmeReadOption;
  int pmeWriteOption;
  boolean introspect;
  BeanInfo beanInfo;
  ArrayList properties;
  HashMap propertiesByName;
  HashMap propertiesByWriteMethod;
  ArrayList eventSets = new ArrayList();
  ArrayList subcomponents = new ArrayList();
  HashMap methods = new HashMap();
  ArrayList models = new ArrayList();
  ArrayList listeners = new ArrayList();
  RuntimeException exception;
  CmtModelNode lastDesignedNode;
  DefaultTreeModel modelTree;
  int defaultPropertyIndex = -1;
  int defaultEventIndex = -1;

  public JbComponent(CmtComponentManager components, String pmeDirectory, int pmeReadOption,
                     int pmeWriteOption, JotFile file, boolean introspect) {
    this.components = components;
    this.pmeDirectory = pmeDirectory;
    this.pmeReadOption = pmeReadOption;
    this.pmeWriteOption = pmeWriteOption;
    this.file = file;
    this.introspect = introspect;
    if (file instanceof JotSourceFile)
      sourceFile = (JotSourceFile) file;
    setComponentClass(mainClass(file));
  }

  void setComponentClass(JotClass c) {
    componentClass = c;
    classSource = c instanceof JotClassSource ? (JotClassSource) c : null;
  }

  public JbComponent(CmtComponentManager components, JotClass componentClass) {
    this.components = components;
    setComponentClass(componentClass);
    this.file = componentClass.getFile();
    this.introspect = true;
  }

  /**
   * The class named like the file, else the first class in it.
   */
  static JotClass mainClass(JotFile file) {
    JotClass[] classes = file.getClasses();
    if (classes == null || classes.length == 0)
      return null;
    String name = file.getName();
    if (name != null) {
      int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
      name = name.substring(slash + 1);
      int dot = name.indexOf('.');
      if (dot >= 0)
        name = name.substring(0, dot);
      for (int i = 0; i < classes.length; i++) {
        String cn = classes[i].getName();
        if (cn.equals(name) || cn.endsWith("." + name) || cn.endsWith("$" + name))
          return classes[i];
      }
    }
    return classes[0];
  }

  public boolean isReadOnly() {
    return sourceFile == null;
  }

  public void release() {
    listeners.clear();
    models.clear();
    properties = null;
    propertiesByName = null;
    propertiesByWriteMethod = null;
    methods.clear();
    beanInfo = null;
  }

  JotClass jotClass(String name) {
    return components.getPackages().getClass(name, 1);
  }

  /**
   * A class by name as this source sees it (its imports and package); by plain name without a
   * source.
   */
  public JotClass getClass(String name, int mode) {
    if (sourceFile != null)
      return components.getPackages().getClass(sourceFile, name, mode);
    return components.getPackages().getClass(name, mode);
  }

  public boolean isContainer() {
    if (componentClass == null)
      return false;
    JotClass container = jotClass("java.awt.Container");
    return container != null && container.isAssignableFrom(componentClass);
  }

  /**
   * The BeanInfo's "containerDelegate" attribute, else getContentPane for root pane containers.
   */
  public String getContainerDelegate() {
    BeanInfo bi = getBeanInfo();
    if (bi != null && bi.getBeanDescriptor() != null) {
      Object o = bi.getBeanDescriptor().getValue("containerDelegate");
      if (o instanceof String)
        return (String) o;
    }
    JotClass rpc = jotClass("javax.swing.RootPaneContainer");
    if (rpc != null && componentClass != null && rpc.isAssignableFrom(componentClass))
      return "getContentPane";
    return null;
  }

  public CmtSubcomponent getSubcomponent(String name) {
    for (int i = 0; i < subcomponents.size(); i++) {
      CmtSubcomponent s = (CmtSubcomponent) subcomponents.get(i);
      if (name.equals(s.getName()))
        return s;
    }
    return null;
  }

  public CmtSubcomponent[] getSubcomponents() {
    return (CmtSubcomponent[]) subcomponents.toArray(new CmtSubcomponent[subcomponents.size()]);
  }

  public int getDefaultEventIndex() {
    getBeanInfo();
    return defaultEventIndex;
  }

  public CmtEvent getEvent(String name) {
    return null;
  }

  public CmtEvent[] getEvents() {
    return new CmtEvent[0];
  }

  public CmtMethod getMethod(String name) {
    return (CmtMethod) methods.get(name);
  }

  public CmtMethod getMethod(String name, JotClass[] params) {
    CmtMethod m = getMethod(name);
    if (m != null && m.getJotMethod() != null) {
      JotClass[] p = m.getJotMethod().getParameterTypes();
      if (p.length != params.length)
        return null;
      for (int i = 0; i < p.length; i++)
        if (!p[i].getName().equals(params[i].getName()))
          return null;
    }
    return m;
  }

  public CmtMethod[] getMethods() {
    return (CmtMethod[]) methods.values().toArray(new CmtMethod[methods.size()]);
  }

  public int getDefaultPropertyIndex() {
    getBeanInfo();
    return defaultPropertyIndex;
  }

  public CmtFeature getPropertyFromSetter(String setter) {
    readProperties();
    return (CmtFeature) propertiesByWriteMethod.get(setter);
  }

  public CmtProperty getProperty(String name) {
    readProperties();
    return (CmtProperty) propertiesByName.get(name);
  }

  public CmtProperty[] getProperties() {
    readProperties();
    return (CmtProperty[]) properties.toArray(new JbProperty[properties.size()]);
  }

  /**
   * The BeanInfo of the live class; null when the class cannot be loaded.
   */
  BeanInfo getBeanInfo() {
    if (beanInfo == null) {
      Class c = getLiveClazz();
      if (c != null) {
        try {
          beanInfo = Introspector.getBeanInfo(c);
          defaultPropertyIndex = beanInfo.getDefaultPropertyIndex();
          defaultEventIndex = beanInfo.getDefaultEventIndex();
        }
        catch (Throwable t) {
          exception = t instanceof RuntimeException ? (RuntimeException) t
              : new RuntimeException(t.toString());
        }
      }
    }
    return beanInfo;
  }

  void readProperties() {
    if (properties != null)
      return;
    properties = new ArrayList();
    BeanInfo bi = introspect && componentClass != null && sourceFile == null ? getBeanInfo() : null;
    if (bi != null) {
      PropertyDescriptor[] pds = bi.getPropertyDescriptors();
      for (int i = 0; pds != null && i < pds.length; i++) {
        if (pds[i].getPropertyType() == null)
          continue;
        JotMethod r = pds[i].getReadMethod() != null ? jotMethod(pds[i].getReadMethod()) : null;
        JotMethod w = pds[i].getWriteMethod() != null ? jotMethod(pds[i].getWriteMethod()) : null;
        properties.add(new JbProperty(this, pds[i], r, w));
      }
    }
    else if (componentClass != null) {
      readPatternProperties();
    }
    updateFeatures();
  }

  JotMethod jotMethod(java.lang.reflect.Method m) {
    Class[] p = m.getParameterTypes();
    JotClass[] jp = new JotClass[p.length];
    for (int i = 0; i < p.length; i++) {
      jp[i] = jotClass(p[i].getName());
      if (jp[i] == null)
        return null;
    }
    return componentClass.getMethod(m.getName(), jp);
  }

  /**
   * getX()/isX() and setX(T) public instance methods make property "x" (decapitalized as
   * Introspector does).
   */
  void readPatternProperties() {
    HashMap byName = new HashMap();
    ArrayList order = new ArrayList();
    JotMethod[] ms = componentClass.getMethods();
    for (int i = 0; ms != null && i < ms.length; i++) {
      JotMethod m = ms[i];
      int mod = m.getModifiers();
      if ((mod & (Modifier.PUBLIC | Modifier.STATIC)) != Modifier.PUBLIC)
        continue;
      String n = m.getName();
      JotClass[] params = m.getParameterTypes();
      JotType rt = m.getReturnType();
      String rtn = rt != null ? rt.getName() : "void";
      String prop = null;
      JotClass type = null;
      boolean setter = false;
      if (params.length == 0 && !rtn.equals("void")) {
        if (n.startsWith("get") && n.length() > 3)
          prop = n.substring(3);
        else if (n.startsWith("is") && n.length() > 2 && rtn.equals("boolean"))
          prop = n.substring(2);
        type = rt.getJotClass();
      }
      else if (params.length == 1 && rtn.equals("void") && n.startsWith("set") && n.length() > 3) {
        prop = n.substring(3);
        type = params[0];
        setter = true;
      }
      if (prop == null || type == null)
        continue;
      prop = Introspector.decapitalize(prop);
      JbProperty p = (JbProperty) byName.get(prop);
      if (p == null) {
        p = new JbProperty(this, prop, type, null);
        byName.put(prop, p);
        order.add(p);
      }
      else if (!p.type.getName().equals(type.getName()))
        continue;
      if (setter)
        p.writeMethod = m;
      else
        p.readMethod = m;
    }
    properties.addAll(order);
  }

  /**
   * Rebuilds the lookup maps after properties changed.
   */
  void updateFeatures() {
    propertiesByName = new HashMap();
    propertiesByWriteMethod = new HashMap();
    if (properties == null)
      return;
    for (int i = 0; i < properties.size(); i++) {
      JbProperty p = (JbProperty) properties.get(i);
      propertiesByName.put(p.getName(), p);
      JotMethod w = p.getWriteMethod();
      if (w != null)
        propertiesByWriteMethod.put(w.getName(), p);
    }
  }

  public RuntimeException getException() {
    return exception;
  }

  public Icon getIcon() {
    BeanInfo bi = getBeanInfo();
    if (bi != null) {
      java.awt.Image im = bi.getIcon(BeanInfo.ICON_COLOR_16x16);
      if (im != null)
        return new ImageIcon(im);
    }
    return null;
  }

  /**
   * A public, concrete class with a public no-argument constructor.
   */
  public boolean isBean() {
    if (componentClass == null || componentClass.isInterface())
      return false;
    int mod = componentClass.getModifiers();
    if ((mod & Modifier.PUBLIC) == 0 || (mod & Modifier.ABSTRACT) != 0)
      return false;
    com.borland.jbuilder.jot.JotConstructor[] cs = componentClass.getConstructors();
    if (cs == null || cs.length == 0)
      return true;
    return componentClass.getConstructor(new JotClass[0]) != null;
  }

  public CmtComponents getManager() {
    return components;
  }

  public JotFile getFile() {
    return file;
  }

  public Class getLiveClazz() {
    JotClass c = getLiveType();
    if (c == null)
      return null;
    try {
      return components.getPackages().loadClass(c.getName());
    }
    catch (Throwable t) {
      return null;
    }
  }

  /**
   * A class being designed can't run its own (uncompiled) code, so its live type is its
   * superclass.
   */
  public JotClass getLiveType() {
    if (sourceFile != null && componentClass != null && componentClass.getSuperclass() != null)
      return componentClass.getSuperclass().getJotClass();
    return componentClass;
  }

  public JotClass getType() {
    return componentClass;
  }

  public CmtModelNode getLastDesignedNode() {
    return lastDesignedNode;
  }

  public void setLastDesignedNode(CmtModelNode node) {
    lastDesignedNode = node;
  }

  public boolean checkReread() {
    if (sourceFile == null || !components.getPackages().checkReread(sourceFile))
      return false;
    setComponentClass(mainClass(sourceFile));
    properties = null;
    beanInfo = null;
    methods.clear();
    fireComponentChanged();
    return true;
  }

  public String getName() {
    return componentClass != null ? componentClass.getName() : file.getName();
  }

  public JotSourceFile getSourceFile() {
    return sourceFile;
  }

  public void removeComponentSourceListener(CmtComponentListener l) {
    listeners.remove(l);
  }

  public void addComponentSourceListener(CmtComponentListener l) {
    if (!listeners.contains(l))
      listeners.add(l);
  }

  void fireComponentChanged() {
    CmtComponentEvent e = new CmtComponentEvent(this);
    Object[] ls = listeners.toArray();
    for (int i = 0; i < ls.length; i++)
      ((CmtComponentListener) ls[i]).componentChanged(e);
  }

  public DefaultTreeModel getModelTree() {
    if (modelTree == null)
      modelTree = new DefaultTreeModel(new DefaultMutableTreeNode(getName()));
    return modelTree;
  }

  public CmtModel[] getModels() {
    return (CmtModel[]) models.toArray(new CmtModel[models.size()]);
  }

  public CmtModel[] getModels(CmtSubcomponent sub) {
    ArrayList r = new ArrayList();
    for (int i = 0; i < models.size(); i++) {
      CmtModel m = (CmtModel) models.get(i);
      if (m.isSubcomponentOwned(sub))
        r.add(m);
    }
    return (CmtModel[]) r.toArray(new CmtModel[r.size()]);
  }

  public CmtModel[] getModels(String name) {
    if (name == null)
      return getModels();
    ArrayList r = new ArrayList();
    for (int i = 0; i < models.size(); i++) {
      CmtModel m = (CmtModel) models.get(i);
      if (name.equals(m.getName()))
        r.add(m);
    }
    return (CmtModel[]) r.toArray(new CmtModel[r.size()]);
  }

  public CmtModel getModel(String name, CmtSubcomponent sub) {
    CmtModel[] ms = getModels(name);
    for (int i = 0; i < ms.length; i++)
      if (sub == null || ms[i].isSubcomponentOwned(sub))
        return ms[i];
    return null;
  }

  public void removeModel(CmtModel model) {
    models.remove(model);
  }

  /**
   * Adds the model before the given one, or at the end.
   */
  public void addModel(CmtModel model, CmtModel before) {
    int i = before != null ? models.indexOf(before) : -1;
    if (i >= 0)
      models.add(i, model);
    else
      models.add(model);
  }

  public void removeSubcomponent(CmtSubcomponent sub) {
    subcomponents.remove(sub);
  }

  public CmtSubcomponent addSubcomponent(String type, String name, int where) {
    return null;
  }

  public void removeMethod(CmtMethod method) {
    methods.remove(method.getName());
  }

  public CmtMethodSource addMethod(String name, String returnType) {
    return null;
  }

  public CmtMethodSource getInitMethod(String name) {
    return (CmtMethodSource) methods.get(name);
  }

  public void removeProperty(CmtProperty property) {
    readProperties();
    properties.remove(property);
    updateFeatures();
  }

  public CmtPropertySource addProperty(String name, String type) {
    return null;
  }

  /**
   * Saves the source file through the packages.
   */
  public void commit(boolean flag) {
    if (sourceFile != null)
      components.getPackages().commit(sourceFile);
  }

  /** A hidden-state bean (BeanDescriptor "hidden-state") keeps its customizer changes out of the source. */
  public boolean isHiddenState() {
    if (beanDescriptor != null)
      return beanDescriptor.isHiddenState();
    BeanInfo bi = getBeanInfo();
    return bi != null && bi.getBeanDescriptor() != null
        && Boolean.TRUE.equals(bi.getBeanDescriptor().getValue("hidden-state"));
  }

  public Class getCustomizerClass() {
    if (beanDescriptor != null)
      return beanDescriptor.getCustomizerClass();
    BeanInfo bi = getBeanInfo();
    return bi != null && bi.getBeanDescriptor() != null ? bi.getBeanDescriptor().getCustomizerClass() : null;
  }

  /** The designer option: the class being designed is itself instantiated, not its superclass. */
  public static boolean isInstantiatingThis() {
    return DesignerPropertyGroup.INSTANTIATE_THIS.getBoolean();
  }

  /** The position of the named property, or -1. */
  public int getPropertyIndex(String name) {
    readProperties();
    for (int i = 0; i < properties.size(); i++)
      if (((JbProperty) properties.get(i)).getName().equals(name))
        return i;
    return -1;
  }

  /** Values of static fields read while evaluating the source, by name. */
  public Object getCachedValue(String name) {
    return valueCache.get(name);
  }

  public void cacheValue(String name, Object value) {
    valueCache.put(name, value);
  }

  public void reportError(String message, Throwable t) {
    addDesignerMessage(message, t);
  }

  public void addDesignerMessage(String message, Throwable t) {
    DesignerViewer.addDesignerMessage(message, t);
  }

  /**
   * The class to instantiate for an abstract or unloadable type at design time. No type has a
   * stand-in class, so this is the type itself.
   */
  public static String getProxyClassName(String type) {
    return type;
  }

  /**
   * The shortest name that refers to the class in this source: the simple name when the class is
   * in java.lang, in this package, or imported (by name or by package), else the full name.
   */
  public String minimumClassName(String className, JbComponent component) {
    int dot = className.lastIndexOf('.');
    if (dot < 0 || sourceFile == null)
      return className;
    String pkg = className.substring(0, dot);
    String simple = className.substring(dot + 1).replace('$', '.');
    if (pkg.equals("java.lang") || pkg.equals(sourceFile.getPackage()))
      return simple;
    JotImport[] imports = sourceFile.getImports();
    for (int i = 0; imports != null && i < imports.length; i++) {
      String n = imports[i].getName();
      if (n.equals(className) || n.equals(pkg + ".*"))
        return simple;
    }
    return className;
  }

  public String toString() {
    return "JbComponent[" + getName() + "]";
  }
}
