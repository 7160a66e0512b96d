/*
 * Models one listener-based event set of a component: its add and remove listener methods, the
 * listener interface, a matching adapter class, and the events taken from the listener's methods.
 * An instance is built in one of three ways: from a saved line read through a StreamTokenizer,
 * from a java.beans.EventSetDescriptor, or from a bare name. In the bare-name case, recordMethod
 * fills in the methods as they are found. The event list and the name map are built by initEvents
 * on first access and then reused. writeTo writes the same comma-separated fields, after the
 * common JbFeature ones, that the tokenizer constructor reads back.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtComponents;

public class JbEventSet
    extends JbFeature
    implements com.borland.jbuilder.cmt.CmtEventSet {
  JbProperty property;
  java.util.HashMap eventsByName;
  java.util.ArrayList events;
  com.borland.jbuilder.jot.JotClass adapterType;
  com.borland.jbuilder.jot.JotClass listenerClass;
  com.borland.jbuilder.jot.JotClass listenerType;
  com.borland.jbuilder.jot.JotMethod removeListenerMethod;
  com.borland.jbuilder.jot.JotMethod addListenerMethod;
  boolean unicast;
  int index = -1;
  /**
   * Shared by all instances and looked up in the component packages the first time either
   * extractName or initEvents needs them.
   */
  static com.borland.jbuilder.jot.JotClass eventListenerClass;
  static com.borland.jbuilder.jot.JotClass eventObjectClass;
  static final String eventSetSuffix = "EventSet";
  static final String removePrefix = "remove";
  static final String addPrefix = "add";
  static final String adapterSuffix = "Adapter";
  static final String listenerSuffix = "Listener";

  /**
   * Returns null unless the method returns void, takes exactly one parameter whose type is an
   * interface assignable to java.util.EventListener, and starts with add or remove. For example,
   * addMouseListener loses the add prefix to give MouseListener, is cut at Listener to give Mouse,
   * and is decapitalized to mouse. When requirePublicModifier is set, the method must also be
   * public and not static.
   */
  public static String extractName(CmtComponents components,
                                   com.borland.jbuilder.jot.JotMethod method,
                                   boolean requirePublicModifier) {
    // Masking keeps only the PUBLIC and STATIC bits, so the comparison passes only for public
    // instance methods.
    if (requirePublicModifier &&
        (method.getModifiers() &
         (java.lang.reflect.Modifier.PUBLIC
          | java.lang.reflect.Modifier.STATIC))
        != java.lang.reflect.Modifier.PUBLIC)
      return null;
    String methodName = method.getName();
    // A name of three characters or fewer, such as add itself, has nothing left after the prefix.
    if (method == null || methodName.length() <= 3)
      return null;
    com.borland.jbuilder.jot.JotType returnType = method.getReturnType();
    if (returnType == null || !returnType.getName().equals("void"))
      return null;
    com.borland.jbuilder.jot.JotParameter[] parms = method.getParameters();
    if (parms.length != 1)
      return null;
    if (eventListenerClass == null) {
      eventListenerClass = components.getPackages().getClass(
          "java.util.EventListener", 1);
    }
    com.borland.jbuilder.jot.JotClass listener = parms[0].getType().
        getJotClass();
    if (listener == null)
      return null;
    if (!listener.isInterface() || !eventListenerClass.isAssignableFrom(
        listener))
      return null;
    String name;
    if (methodName.startsWith(addPrefix)) {
      name = methodName.substring(addPrefix.length());
    }
    else if (methodName.startsWith(removePrefix)) {
      name = methodName.substring(removePrefix.length());
    }
    else {
      return null;
    }
    // This cuts at the first Listener, so everything from there on is dropped, including any text
    // after the suffix.
    int listenerIndex = name.indexOf(listenerSuffix);
    if (listenerIndex >= 0) {
      name = name.substring(0, listenerIndex);
    }
    // If that leaves no name, it's bogus
    if (name.length() == 0)
      return null;
    // decapitalize lowercases only the first letter and leaves names such as URL unchanged when
    // their first two letters are both capitals.
    name = java.beans.Introspector.decapitalize(name);
    return name;
  }

  /**
   * listenerType must already be set. Only methods whose declaring class is an interface
   * assignable to EventListener become events. The list keeps listener method order; the map keys
   * each event by its name, so when two events share a name the later one wins in the map.
   */
  void initEvents() {
    if (eventObjectClass == null) {
      eventObjectClass = component.components.getPackages().getClass(
          "java.util.EventObject", 1);
    }
    if (eventListenerClass == null) {
      eventListenerClass = component.components.getPackages().getClass(
          "java.util.EventListener", 1);
    }
    events = new java.util.ArrayList();
    eventsByName = new java.util.HashMap();
    com.borland.jbuilder.jot.JotMethod[] methods = listenerType.getMethods();
    for (int i = 0; i < methods.length; ++i) {
      com.borland.jbuilder.jot.JotClass eventListener = methods[i].
          getDeclaringClass();
      if (!eventListener.isInterface() ||
          !eventListenerClass.isAssignableFrom(eventListener))
        continue;
      JbEvent e = new JbEvent(this, methods[i]);
      events.add(e);
      eventsByName.put(e.getName(), e);
    }
  }

  /**
   * This accessor and the ones below build the events on first use, so callers need no separate
   * init call.
   */
  int eventCount() {
    if (eventsByName == null)
      initEvents();
    return events.size();
  }

  int indexOfEvent(JbEvent event) {
    if (eventsByName == null)
      initEvents();
    return events.indexOf(event);
  }

  public com.borland.jbuilder.cmt.CmtEvent getEvent(String eventName) {
    if (eventsByName == null)
      initEvents();
    return (JbEvent) eventsByName.get(eventName);
  }

  public com.borland.jbuilder.cmt.CmtEvent[] getEvents() {
    if (events == null)
      initEvents();
    JbEvent[] ret = new JbEvent[events.size()];
    return (com.borland.jbuilder.cmt.CmtEvent[])events.toArray(ret);
  }

  public void setUnicast(boolean b) {
  }

  public boolean isUnicast() {
    return false;
  }

  /**
   * findAdapterClass runs first, so listenerType must be set before this is called; it also
   * refreshes adapterType.
   */
  boolean hasBothMethods() {
    findAdapterClass();
    return addListenerMethod != null && removeListenerMethod != null;
  }

  /**
   * A name not starting with add is stored as the remove method, so callers pass only methods that
   * extractName accepted. The first recorded method fixes the listener type from its single
   * parameter. The property, named after the set with the <es> suffix, is created once, as soon as
   * an add method is known.
   */
  void recordMethod(com.borland.jbuilder.jot.JotMethod method) {
    if (method.getName().startsWith(addPrefix))
      addListenerMethod = method;
    else
      removeListenerMethod = method;

    if (listenerClass == null) {
      setListenerType(method.getParameters()[0].getType().getJotClass());
    }
    if (property == null && addListenerMethod != null) {
      property = new JbProperty(this.component, name + "<es>", listenerClass,
                                addListenerMethod);
    }
  }

  public com.borland.jbuilder.jot.JotMethod getRemoveListenerMethod() {
    return removeListenerMethod;
  }

  public com.borland.jbuilder.jot.JotMethod getAddListenerMethod() {
    return addListenerMethod;
  }

  /**
   * The result matches getEvents index for index.
   */
  public com.borland.jbuilder.jot.JotMethod[] getListenerMethods() {
    if (events == null)
      initEvents();
    int n = events.size();
    com.borland.jbuilder.jot.JotMethod[] methods
        = new com.borland.jbuilder.jot.JotMethod[n];
    for (int i = 0; i < n; ++i) {
      methods[i] = ( (JbEvent) events.get(i)).method;
    }
    return methods;
  }

  public void setListenerType(com.borland.jbuilder.jot.JotClass c) {
    listenerType = c;
    listenerClass = c;
  }

  public com.borland.jbuilder.jot.JotClass getListenerType() {
    return listenerType;
  }

  /**
   * Looks up the adapter by swapping the last "Listener" for "Adapter". For example
   * "java.awt.event.ActionListener" becomes "java.awt.event.ActionAdapter".
   */
  void findAdapterClass() {
    String name = listenerType.getName();
    // lastIndexOf replaces only the final Listener; a name without it simply gets Adapter
    // appended.
    int lastListenerIndex = name.lastIndexOf(listenerSuffix);
    if (lastListenerIndex >= 0) {
      name = name.substring(0, lastListenerIndex);
    }
    name += JbEventSet.adapterSuffix;
    adapterType = component.components.getPackages().getClass(name, 1);
  }

  /**
   * The field order here must match the tokenizer constructor: listener class name, unicast, add
   * method name, remove method name. The newline ends the record.
   */
  void writeTo(java.io.PrintStream ps) throws java.io.IOException {
    super.writeTo(ps);
    writeString(ps, listenerClass.getName());
    writeBoolean(ps, unicast);
    writeString(ps, addListenerMethod.getName());
    writeString(ps, removeListenerMethod.getName());
    ps.println();
  }

  /**
   * Reads the fields in writeTo order, then finds the add and remove methods on the component
   * class by name, each taking the listener type as its only parameter.
   */
  public JbEventSet(JbComponent component, java.io.StreamTokenizer st) throws
      java.io.IOException {
    super(component, st);
    String listener = readString(st);
    unicast = readBoolean(st);
    String add = readString(st);
    String remove = readString(st);
    listenerClass = listenerType = component.components.getPackages().getClass(listener, 1);
    addListenerMethod = component.componentClass.getMethod(add, new com.borland.jbuilder.
                                               jot.JotClass[] {listenerType});
    removeListenerMethod = component.componentClass.getMethod(remove,
        new com.borland.jbuilder.jot.JotClass[] {listenerType});
    property = new JbProperty(component, name + "<es>", listenerClass,
                              addListenerMethod);
    findAdapterClass();
  }

  /**
   * Turns the reflection objects into source-model ones: the listener type is found by class name,
   * and the add and remove methods by name with that type as their only parameter.
   */
  public JbEventSet(JbComponent component, java.beans.EventSetDescriptor esd) {
    super(component, esd);
    this.component = component;
    this.name = esd.getName();
    listenerClass = listenerType = component.components.getPackages().getClass(
        esd.getListenerType().getName(), 1);
    java.lang.reflect.Method addMethod = esd.getAddListenerMethod();
    addListenerMethod = component.componentClass.getMethod(addMethod.getName(),
                                               new com.borland.jbuilder.jot.
        JotClass[] {listenerType});
    java.lang.reflect.Method removeMethod = esd.getRemoveListenerMethod();
    removeListenerMethod = component.componentClass.getMethod(removeMethod.getName(),
        new com.borland.jbuilder.jot.JotClass[] {listenerType});
    property = new JbProperty(component, name + "<es>", listenerType,
                              addListenerMethod);
    findAdapterClass();
  }

  /**
   * Only the name is set here; recordMethod later supplies the methods, the listener type and the
   * property.
   */
  public JbEventSet(JbComponent component, String name) {
    super(component, name);
  }
}
