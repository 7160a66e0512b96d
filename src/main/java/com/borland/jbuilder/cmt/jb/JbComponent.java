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
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertySource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.designer.DesignerPropertyGroup;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotConstructorSource;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotImport;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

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
  /** the init method (jbInit) of a source class, once read or added */
  JbMethod initMethod;
  /** the subcomponent that stands for the designed object itself ("this") */
  JbSubcomponent thisSubcomponent;
  /** the subcomponent the owner pseudo-property (setModule) belongs to */
  JbSubcomponent ownerSubcomponent;
  /** the subcomponent assigned the container delegate of "this" (contentPane) */
  JbSubcomponent delegateSubcomponent;
  HashMap subcomponentsByName = new HashMap();
  boolean subcomponentsRead;
  boolean eventSetsRead;
  /** resources by bundle name and by the variable that holds them */
  HashMap resources = new HashMap();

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
    for (int i = 0; i < subcomponents.size(); i++)
      ((JbSubcomponent) subcomponents.get(i)).release();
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
    // the BeanInfo's "isContainer" attribute, when it has one
    BeanInfo bi = getBeanInfo();
    if (bi != null && bi.getBeanDescriptor() != null && bi.getBeanDescriptor().getValue("isContainer") instanceof Boolean)
      return ((Boolean) bi.getBeanDescriptor().getValue("isContainer")).booleanValue();
    JotClass container = jotClass("java.awt.Container");
    return container != null && container.isAssignableFrom(componentClass);
  }

  /**
   * The BeanInfo's "containerDelegate" attribute (an empty one names none), else getContentPane
   * for root pane containers.
   */
  public String getContainerDelegate() {
    BeanInfo bi = getBeanInfo();
    if (bi != null && bi.getBeanDescriptor() != null) {
      Object o = bi.getBeanDescriptor().getValue("containerDelegate");
      if (o instanceof String && ((String) o).length() > 0)
        return (String) o;
    }
    JotClass rpc = jotClass("javax.swing.RootPaneContainer");
    if (rpc != null && componentClass != null && rpc.isAssignableFrom(componentClass))
      return "getContentPane";
    return null;
  }

  /**
   * The subcomponent of that name; null or "this" gives the designed object itself.
   */
  public CmtSubcomponent getSubcomponent(String name) {
    readSubcomponents();
    if (name == null || name.equals("this"))
      return thisSubcomponent;
    return (CmtSubcomponent) subcomponentsByName.get(name);
  }

  /** "this" first (for a source class), then the variables in source order. */
  public CmtSubcomponent[] getSubcomponents() {
    readSubcomponents();
    return (CmtSubcomponent[]) subcomponents.toArray(new CmtSubcomponent[subcomponents.size()]);
  }

  /**
   * A source class's subcomponents: "this", each instance field of a class type, and each local
   * variable of the init method. The init method's calls are indexed afterwards, as they refer to
   * the subcomponents by name.
   */
  void readSubcomponents() {
    if (subcomponentsRead || classSource == null)
      return;
    subcomponentsRead = true;
    JotMethod[] inits = classSource.getDeclaredMethods(INIT_METHOD_NAME);
    if (inits != null && inits.length > 0)
      initMethod = new JbMethod(this, inits[0]);
    thisSubcomponent = new JbSubcomponent(this, this, null, initMethod, 0);
    if (getLiveType() != null && getLiveType() != componentClass)
      thisSubcomponent.liveClass = getLiveType();
    subcomponents.add(thisSubcomponent);
    JotField[] fields = classSource.getDeclaredFields();
    for (int i = 0; fields != null && i < fields.length; i++) {
      if (fields[i] instanceof JotVariableDeclaration && (fields[i].getModifiers() & Modifier.STATIC) == 0)
        addSubcomponent((JotVariableDeclaration) fields[i], CmtSubcomponent.CLASS_SCOPE);
    }
    if (initMethod != null && initMethod.methodSource != null && initMethod.methodSource.getCodeBlock() != null) {
      JotStatement[] statements = initMethod.methodSource.getCodeBlock().getStatements();
      for (int i = 0; i < statements.length; i++) {
        if (statements[i] instanceof JotVariableDeclaration)
          addSubcomponent((JotVariableDeclaration) statements[i], CmtSubcomponent.METHOD_SCOPE);
      }
    }
    updateSubcomponentNames();
    // an assignment of the init method ("contentPane = (JPanel) this.getContentPane();") gives
    // its subcomponent its value; one of the container delegate of "this" also holds the
    // delegated settings of "this" ("contentPane.setLayout(borderLayout1);")
    if (initMethod != null && initMethod.methodSource != null && initMethod.methodSource.getCodeBlock() != null) {
      JotStatement[] statements = initMethod.methodSource.getCodeBlock().getStatements();
      for (int i = 0; i < statements.length; i++) {
        JotExpression e = statements[i].getExpression();
        JbSubcomponent s = e instanceof JotAssignment
            ? (JbSubcomponent) subcomponentsByName.get(((JotAssignment) e).getLHS().getText().trim()) : null;
        if (s != null)
          s.setAssignment((JotAssignment) e);
        if (s != null && ((JotAssignment) e).getRHS().getText().trim().endsWith("this." + getContainerDelegate() + "()"))
          delegateSubcomponent = s;
      }
    }
    if (initMethod != null)
      initMethod.rebuildCallIndex();
    JotMethod[] owners = classSource.getDeclaredMethods(JBOWNER_METHOD_NAME);
    if (owners != null && owners.length > 0 && owners[0].getParameters().length == 1) {
      String owner = components.getProject() != null
          ? components.getProject().getProperty(componentClass.getName() + "." + JBOWNER_METHOD_NAME) : null;
      setJbOwner(owner != null ? owner : owners[0].getParameters()[0].getType().getName(), getMethod(JBOWNER_METHOD_NAME), null);
    }
  }

  /** A subcomponent for a declaration of a class type; primitives are left out. */
  JbSubcomponent addSubcomponent(JotVariableDeclaration decl, int scope) {
    JotType type = decl.getType();
    JotClass c = type != null ? type.getJotClass() : null;
    if (c == null || c.isPrimitive())
      return null;
    JbComponent comp = (JbComponent) components.getComponent(c);
    JbSubcomponent sub = new JbSubcomponent(this, comp, decl, initMethod, scope, c);
    subcomponents.add(sub);
    return sub;
  }

  /** Indexes the subcomponents by their (possibly changed) names. */
  void updateSubcomponentNames() {
    subcomponentsByName.clear();
    for (int i = 0; i < subcomponents.size(); i++) {
      JbSubcomponent s = (JbSubcomponent) subcomponents.get(i);
      if (s != thisSubcomponent)
        subcomponentsByName.put(s.getName(), s);
    }
  }

  public void fireSubcomponentChanged(JbSubcomponent sub) {
    CmtComponentEvent e = new CmtComponentEvent(this, sub);
    Object[] ls = listeners.toArray();
    for (int i = 0; i < ls.length; i++)
      ((CmtComponentListener) ls[i]).subcomponentChanged(e);
  }

  public int getDefaultEventIndex() {
    getBeanInfo();
    return defaultEventIndex;
  }

  /** The event of that name, in the first event set that has one. */
  public CmtEvent getEvent(String name) {
    CmtEvent[] events = getEvents();
    for (int i = 0; i < events.length; i++)
      if (events[i].getName().equals(name))
        return events[i];
    return null;
  }

  /** The events of all event sets, set by set. */
  public CmtEvent[] getEvents() {
    readEventSets();
    ArrayList r = new ArrayList();
    for (int i = 0; i < eventSets.size(); i++) {
      CmtEvent[] es = ((JbEventSet) eventSets.get(i)).getEvents();
      for (int j = 0; j < es.length; j++)
        r.add(es[j]);
    }
    return (CmtEvent[]) r.toArray(new CmtEvent[r.size()]);
  }

  public JbEventSet[] getEventSets() {
    readEventSets();
    return (JbEventSet[]) eventSets.toArray(new JbEventSet[eventSets.size()]);
  }

  public JbEventSet findEventSet(String name) {
    readEventSets();
    for (int i = 0; i < eventSets.size(); i++)
      if (((JbEventSet) eventSets.get(i)).getName().equals(name))
        return (JbEventSet) eventSets.get(i);
    return null;
  }

  /**
   * From the BeanInfo when the class can be loaded (not for a class being designed), else from
   * public add/remove<Name>Listener method pairs.
   */
  void readEventSets() {
    if (eventSetsRead || componentClass == null)
      return;
    eventSetsRead = true;
    BeanInfo bi = introspect && sourceFile == null ? getBeanInfo() : null;
    if (bi != null) {
      java.beans.EventSetDescriptor[] esds = bi.getEventSetDescriptors();
      for (int i = 0; esds != null && i < esds.length; i++) {
        try {
          JbEventSet es = new JbEventSet(this, esds[i]);
          if (es.listenerType != null && es.addListenerMethod != null && es.removeListenerMethod != null)
            eventSets.add(es);
        }
        catch (RuntimeException e) {
        }
      }
    }
    else {
      HashMap byName = new HashMap();
      JotMethod[] ms = componentClass.getMethods();
      for (int i = 0; ms != null && i < ms.length; i++) {
        String name = JbEventSet.extractName(components, ms[i], true);
        if (name == null)
          continue;
        JbEventSet es = (JbEventSet) byName.get(name);
        if (es == null) {
          es = new JbEventSet(this, name);
          byName.put(name, es);
          eventSets.add(es);
        }
        es.recordMethod(ms[i]);
      }
      for (int i = eventSets.size() - 1; i >= 0; i--)
        if (!((JbEventSet) eventSets.get(i)).hasBothMethods())
          eventSets.remove(i);
    }
  }

  /** A method declared by the class (the first of that name), kept once looked up. */
  public CmtMethod getMethod(String name) {
    CmtMethod m = (CmtMethod) methods.get(name);
    if (m == null && componentClass != null) {
      JotMethod[] ms = componentClass.getDeclaredMethods(name);
      if (ms != null && ms.length > 0) {
        m = name.equals(INIT_METHOD_NAME) && initMethod != null ? initMethod : new JbMethod(this, ms[0]);
        methods.put(name, m);
      }
    }
    return m;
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
    if (introspect && componentClass != null && sourceFile == null && readPme())
      return;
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
    if (bi != null)
      writePme(bi);
  }

  /**
   * The properties and event sets of a class file from its pme file in the pme folder, unless the
   * designer option says never or the file is older than the class.
   */
  boolean readPme() {
    if (pmeDirectory == null || pmeReadOption == DesignerPropertyGroup.PME_NEVER
        || !new java.io.File(pmeDirectory + componentClass.getName() + ".pme").exists())
      return false;
    eventSetsRead = true;
    try {
      PmeFileIO.readPme(this, pmeDirectory, componentClass.getName(), file.getTimestamp());
      defaultPropertyIndex = beanDescriptor.defaultPropertyIndex;
      defaultEventIndex = beanDescriptor.defaultEventIndex;
      if (properties == null)
        properties = new ArrayList();
      updateFeatures();
      return true;
    }
    catch (Exception e) {
      beanDescriptor = null;
      properties = new ArrayList();
      eventSets = new ArrayList();
      eventSetsRead = false;
      return false;
    }
  }

  /**
   * Keeps what introspection found in a pme file, as the designer option says: always, never,
   * or only for classes with (or without) a BeanInfo class of their own.
   */
  void writePme(BeanInfo bi) {
    if (pmeDirectory == null || pmeWriteOption == DesignerPropertyGroup.PME_NEVER || bi.getBeanDescriptor() == null)
      return;
    if (pmeWriteOption != DesignerPropertyGroup.PME_ALWAYS) {
      boolean own;
      try {
        components.getPackages().loadClass(componentClass.getName() + "BeanInfo");
        own = true;
      }
      catch (Throwable t) {
        own = false;
      }
      if (own != (pmeWriteOption == DesignerPropertyGroup.PME_IFBEANINFO))
        return;
    }
    try {
      readEventSets();
      beanDescriptor = new PmeBeanDescriptor(this, bi, bi.getBeanDescriptor(), file.getTimestamp());
      if (beanDescriptor.isPMEWritable())
        PmeFileIO.writePme(this, pmeDirectory);
    }
    catch (Exception e) {
    }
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
    readEventSets();
    for (int i = 0; i < eventSets.size(); i++) {
      JbEventSet es = (JbEventSet) eventSets.get(i);
      if (es.addListenerMethod != null)
        propertiesByWriteMethod.put(es.addListenerMethod.getName(), es);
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
    for (int i = 0; i < subcomponents.size(); i++)
      ((JbSubcomponent) subcomponents.get(i)).release();
    subcomponents.clear();
    subcomponentsByName.clear();
    subcomponentsRead = false;
    thisSubcomponent = null;
    ownerSubcomponent = null;
    delegateSubcomponent = null;
    initMethod = null;
    eventSets = new ArrayList();
    eventSetsRead = false;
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

  /**
   * The models' nodes under one root named after the class: a folder per model name, holding the
   * root node of each model of that name. Changes to a model's own graph are passed on.
   */
  public DefaultTreeModel getModelTree() {
    if (modelTree == null)
      modelTree = new DefaultTreeModel(new DefaultMutableTreeNode(JotNames.getShortClassName(getName())));
    return modelTree;
  }

  /**
   * Puts the model's root node into the folder of its name, made when missing. A root with no
   * subcomponent (a designer's extra model) is shown only when no other model has the name.
   */
  void showModel(CmtModel model) {
    DefaultTreeModel tree = getModelTree();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getRoot();
    if (!(model.getRoot() instanceof MutableTreeNode) || model.getName() == null
        || model.getRoot().getSubcomponent() == null && getModels(model.getName()).length > 1)
      return;
    ModelFolder folder = null;
    for (int i = 0; i < root.getChildCount() && folder == null; i++)
      if (root.getChildAt(i) instanceof ModelFolder
          && model.getName().equals(((ModelFolder) root.getChildAt(i)).getUserObject()))
        folder = (ModelFolder) root.getChildAt(i);
    if (folder == null) {
      folder = new ModelFolder(model.getName());
      tree.insertNodeInto(folder, root, root.getChildCount());
    }
    folder.models.add(model);
    tree.insertNodeInto((MutableTreeNode) model.getRoot(), folder, folder.getChildCount());
    if (model.getGraph() != null)
      model.getGraph().addTreeModelListener(graphListener);
  }

  /** Takes the model's root node out of its folder, and the folder when it is left empty. */
  void hideModel(CmtModel model) {
    if (modelTree == null)
      return;
    if (model.getGraph() != null)
      model.getGraph().removeTreeModelListener(graphListener);
    TreeNode node = model.getRoot();
    if (node == null || !(node.getParent() instanceof ModelFolder))
      return;
    ModelFolder folder = (ModelFolder) node.getParent();
    folder.models.remove(model);
    modelTree.removeNodeFromParent((MutableTreeNode) node);
    if (folder.getChildCount() == 0)
      modelTree.removeNodeFromParent(folder);
  }

  /** Passes the changes of the models' graphs (whose nodes the model tree shares) on. */
  TreeModelListener graphListener = new TreeModelListener() {
    public void treeNodesChanged(TreeModelEvent e) {
      TreeNode parent = (TreeNode) e.getTreePath().getLastPathComponent();
      if (e.getChildIndices() == null)
        modelTree.nodeChanged(parent);
      else
        modelTree.nodesChanged(parent, e.getChildIndices());
    }

    public void treeNodesInserted(TreeModelEvent e) {
      modelTree.nodesWereInserted((TreeNode) e.getTreePath().getLastPathComponent(), e.getChildIndices());
    }

    public void treeNodesRemoved(TreeModelEvent e) {
      modelTree.nodesWereRemoved((TreeNode) e.getTreePath().getLastPathComponent(), e.getChildIndices(), e.getChildren());
    }

    public void treeStructureChanged(TreeModelEvent e) {
      modelTree.nodeStructureChanged((TreeNode) e.getTreePath().getLastPathComponent());
    }
  };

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
    if (models.remove(model))
      hideModel(model);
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
    showModel(model);
  }

  /**
   * Takes the subcomponent out of the source: the calls made on it or passing it and its
   * assignment in the init method, and its declaration.
   */
  public void removeSubcomponent(CmtSubcomponent sub) {
    JbSubcomponent s = (JbSubcomponent) sub;
    if (s == null || s == thisSubcomponent)
      return;
    if (initMethod != null && initMethod.methodSource != null) {
      CmtMethodCall[] calls = initMethod.getMethodCalls();
      for (int i = 0; i < calls.length; i++) {
        boolean uses = calls[i].getSubcomponent() == s;
        CmtValue[] args = calls[i].getArguments();
        for (int j = 0; j < args.length && !uses; j++)
          uses = args[j].getSubcomponent() == s;
        if (uses)
          initMethod.removeMethodCall(calls[i]);
      }
      initMethod.propertySettings = null;
      initMethod.methodCalls = null;
      if (s.assignment != null && s.assignment.getParent() instanceof JotStatement)
        initMethod.methodSource.getCodeBlock().removeStatement((JotStatement) s.assignment.getParent());
    }
    if (s.declaration != null) {
      if (s.scope == CmtSubcomponent.METHOD_SCOPE && initMethod != null)
        initMethod.methodSource.getCodeBlock().removeVariableDeclaration(s.declaration);
      else if (classSource != null && s.declaration instanceof JotField)
        classSource.removeField((JotField) s.declaration);
    }
    subcomponents.remove(s);
    updateSubcomponentNames();
    s.release();
    fireSubcomponentChanged(s);
  }

  public CmtSubcomponent addSubcomponent(String type, String name, int scope) {
    return addSubcomponent(type, name, scope, true);
  }

  /**
   * Declares a new variable of the type (a field, or with METHOD_SCOPE a local variable of the
   * init method, which is added when missing), named as given or, for null, after the type
   * ("jButton1"); with create, the declaration gets "new Type()" as its initializer.
   */
  public CmtSubcomponent addSubcomponent(String type, String name, int scope, boolean create) {
    if (classSource == null || type == null)
      return null;
    readSubcomponents();
    JotClass c = getClass(type, 1);
    if (c == null)
      return null;
    if (name == null)
      name = uniqueName(c.getName());
    else if (getSubcomponent(name) != null)
      return null;
    String typeName = importedName(c.getName());
    JotVariableDeclaration decl;
    prepareInitMethod();
    if (scope == CmtSubcomponent.METHOD_SCOPE) {
      decl = initMethod.methodSource.getCodeBlock().addVariableDeclaration(initMethod.findInsertMarker(), false, typeName, name);
    }
    else {
      scope = CmtSubcomponent.CLASS_SCOPE;
      decl = classSource.addField(lastFieldDeclaration(), false, typeName, name);
    }
    if (decl == null)
      return null;
    if (create && !c.isInterface() && !c.isArray() && (c.getModifiers() & Modifier.ABSTRACT) == 0)
      decl.setInitializer("new " + typeName + "()");
    JbComponent comp = (JbComponent) components.getComponent(c);
    JbSubcomponent sub = new JbSubcomponent(this, comp, decl, initMethod, scope, c);
    subcomponents.add(sub);
    updateSubcomponentNames();
    fireSubcomponentChanged(sub);
    return sub;
  }

  /** The last field that declares a subcomponent, for new fields to follow. */
  JotMarker lastFieldDeclaration() {
    JotMarker last = null;
    for (int i = 0; i < subcomponents.size(); i++) {
      JbSubcomponent s = (JbSubcomponent) subcomponents.get(i);
      if (s.scope == CmtSubcomponent.CLASS_SCOPE && s.declaration != null)
        last = s.declaration;
    }
    return last;
  }

  /** The type's short name with a lower-case first letter and the first free number. */
  String uniqueName(String className) {
    String base = JotNames.getShortClassName(className);
    base = base.substring(base.lastIndexOf('$') + 1);
    base = Character.toLowerCase(base.charAt(0)) + base.substring(1);
    for (int n = 1; ; n++) {
      String name = base + n;
      if (getSubcomponent(name) == null && (componentClass == null || componentClass.getField(name) == null))
        return name;
    }
  }

  /** The name to write for a class, importing its package when the source doesn't see it yet. */
  String importedName(String className) {
    String n = minimumClassName(className, this);
    if (n.equals(className) && className.indexOf('.') > 0 && sourceFile != null) {
      sourceFile.addImport(JotNames.getPackageFromFullClassName(className) + ".*");
      n = minimumClassName(className, this);
    }
    return n;
  }

  /**
   * Gives the subcomponent a new name, in its declaration and in the init method's calls and
   * arguments that refer to it.
   */
  public void renameSubcomponent(CmtSubcomponent sub, String name) {
    JbSubcomponent s = (JbSubcomponent) sub;
    if (name == null || s.declaration == null || !JotNames.isValidIdentifier(name))
      throw new IllegalArgumentException(JbMessages.getMessage(31));
    String old = s.getName();
    if (name.equals(old))
      return;
    if (getSubcomponent(name) != null || (componentClass != null && componentClass.getField(name) != null))
      throw new IllegalArgumentException(JbMessages.getMessage(30));
    if (sourceFile != null && sourceFile.getClass(name) != null)
      throw new IllegalArgumentException(JbMessages.getMessage(28));
    if (initMethod != null && initMethod.methodSource != null) {
      CmtMethodCall[] calls = initMethod.getMethodCalls();
      for (int i = 0; i < calls.length; i++) {
        JbMethodCall c = (JbMethodCall) calls[i];
        boolean changed = false;
        if (old.equals(c.jotMethodCall.getObjectName())) {
          c.jotMethodCall.setObjectName(name);
          changed = true;
        }
        CmtValue[] args = c.getArguments();
        for (int j = 0; j < args.length; j++) {
          JbValue v = (JbValue) args[j];
          if (v.expression != null && old.equals(v.expression.getText())) {
            v.expression.setText(name);
            changed = true;
          }
        }
        if (changed)
          c.arguments = null;
      }
      CmtPropertySetting[] settings = initMethod.getPropertySettings();
      for (int i = 0; i < settings.length; i++) {
        JbPropertySetting ps = (JbPropertySetting) settings[i];
        ps.setMethodCall(ps.methodCall);
      }
      if (s.assignment != null)
        s.assignment.getLHS().setText(name);
    }
    s.setName(name);
    fireSubcomponentChanged(s);
  }

  public void removeMethod(CmtMethod method) {
    methods.remove(method.getName());
    if (classSource != null && method.getJotMethod() != null)
      classSource.removeMethod(method.getJotMethod());
  }

  /** Adds an empty method to the class being designed. */
  public CmtMethodSource addMethod(String returnType, String name) {
    if (classSource == null)
      return null;
    JbMethod m = new JbMethod(this, classSource.addMethod(null, false, returnType, name));
    methods.put(name, m);
    return m;
  }

  /** The init method (for a null name) or the named method, if the class has it. */
  public CmtMethodSource getInitMethod(String name) {
    readSubcomponents();
    if (name == null || name.equals(INIT_METHOD_NAME))
      return initMethod;
    return (CmtMethodSource) getMethod(name);
  }

  /**
   * Gives the class an init method when it has none: "private void jbInit() throws Exception",
   * called from each constructor (and from a new constructor when the class has none).
   */
  public void prepareInitMethod() {
    readSubcomponents();
    if (initMethod != null || classSource == null)
      return;
    JotMethodSource m = classSource.addMethod(null, false, "void", INIT_METHOD_NAME);
    m.setModifiers(Modifier.PRIVATE);
    m.addThrowSpecifier(null, false, "Exception");
    JotConstructor[] cs = classSource.getDeclaredConstructors();
    if (cs == null || cs.length == 0) {
      JotConstructorSource c = classSource.addConstructor(m, true);
      c.setModifiers(Modifier.PUBLIC);
      cs = new JotConstructor[] {c};
    }
    for (int i = 0; i < cs.length; i++)
      if (cs[i] instanceof JotConstructorSource)
        addInitCall(((JotConstructorSource) cs[i]).getCodeBlock());
    initMethod = new JbMethod(this, m);
    methods.put(INIT_METHOD_NAME, initMethod);
    for (int i = 0; i < subcomponents.size(); i++)
      ((JbSubcomponent) subcomponents.get(i)).initMethod = initMethod;
  }

  /** Writes the call of the init method, with its exception caught, at the end of the block. */
  public static void addInitCall(JotCodeBlock block) {
    JotTry t = block.addTryStatement(null, false, "Exception", "e");
    t.getCodeBlock().addMethodCall(null, false, INIT_METHOD_NAME, "");
    t.getCatches()[0].getCodeBlock().addMethodCall(null, false, "e.printStackTrace", "");
  }

  /**
   * Makes the class owned by another one through its setModule method: the owner shows as a
   * pseudo-property of the subcomponent (of "this" when none is given).
   */
  public void setJbOwner(String owner, CmtMethod setter, CmtSubcomponent sub) {
    readSubcomponents();
    ownerClass = getClass(owner, 1);
    ownerSubcomponent = sub != null ? (JbSubcomponent) sub : thisSubcomponent;
    if (ownerSubcomponent != null)
      ownerSubcomponent.addPropertyState(new JbOwner(owner, this));
  }

  /** The project's bundle of that name; with create, a new one when there is none. */
  public JbResource getResource(JBProject project, String bundleName, boolean create) {
    JbResource r = (JbResource) resources.get(bundleName);
    if (r == null && bundleName != null && project != null)
      r = JbResource.createInstance(project, bundleName, create, null);
    return r;
  }

  /** Remembers the resource under its bundle name and the variable that holds it. */
  public void addResourceToMap(String bundleName, JbResource resource, String varName) {
    if (resource == null)
      return;
    resources.put(bundleName, resource);
    if (varName != null)
      resources.put(varName, resource);
  }

  public JbResource getResourceFromMap(String name) {
    return (JbResource) resources.get(name);
  }

  /**
   * The variable that holds the resource; a new ResourceBundle field ("res") loaded by
   * getBundle when there is none yet.
   */
  public String getResourceVar(JbResource resource) {
    java.util.Iterator it = resources.entrySet().iterator();
    while (it.hasNext()) {
      java.util.Map.Entry e = (java.util.Map.Entry) it.next();
      if (e.getValue() == resource && getSubcomponent((String) e.getKey()) != null)
        return (String) e.getKey();
    }
    String name = "res";
    for (int n = 1; getSubcomponent(name) != null; n++)
      name = "res" + n;
    CmtSubcomponent sub = addSubcomponent("java.util.ResourceBundle", name, CmtSubcomponent.CLASS_SCOPE, false);
    if (sub == null)
      return null;
    sub.setInitializer(importedName("java.util.ResourceBundle") + ".getBundle(\"" + resource.getBundleName() + "\")");
    addResourceToMap(resource.getBundleName(), resource, name);
    return name;
  }

  public void removeProperty(CmtProperty property) {
    readProperties();
    properties.remove(property);
    updateFeatures();
  }

  /**
   * A property known only by its setter, as a call in the init method uses it ("setBounds" gives
   * "bounds"); with a null type, the type of the setter's one parameter.
   */
  public CmtPropertySource addProperty(String type, String setter) {
    readProperties();
    if (setter == null || !setter.startsWith("set") || setter.length() <= 3 || componentClass == null)
      return null;
    JotMethod w = null;
    JotClass t = type != null ? getClass(type, 1) : null;
    if (t != null)
      w = componentClass.getMethod(setter, new JotClass[] {t});
    else {
      JotMethod[] ms = componentClass.getMethods(setter);
      for (int i = 0; ms != null && i < ms.length && w == null; i++)
        if (ms[i].getParameterTypes().length == 1)
          w = ms[i];
      if (w != null)
        t = w.getParameterTypes()[0];
    }
    if (w == null || t == null)
      return null;
    JbProperty p = new JbProperty(this, Introspector.decapitalize(setter.substring(3)), t, w);
    properties.add(p);
    propertiesByName.put(p.getName(), p);
    propertiesByWriteMethod.put(setter, p);
    return p;
  }

  /**
   * Saves the source file through the packages, when its text differs from the file's buffer
   * (an unchanged design leaves the file unmodified).
   */
  public void commit(boolean flag) {
    if (sourceFile == null)
      return;
    Node node = components.getProject() != null ? components.getProject().findNode(sourceFile.getUrl()) : null;
    try {
      if (node instanceof FileNode && sourceFile.out().equals(new String(((FileNode) node).getBuffer().getContent())))
        return;
    }
    catch (IOException ex) {
    }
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
