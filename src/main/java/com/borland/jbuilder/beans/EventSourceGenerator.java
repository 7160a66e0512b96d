/*
 * Generates and removes Java source for JavaBeans event plumbing by editing the Jot source model:
 * property and vetoable change support, new event and listener types, listener registration
 * methods, fire methods, and listener interfaces on a class. Most methods get the JotSourceFile
 * for a node's URL from the design's package manager, edit its public class, and then call
 * updateTimestamp on the file. The edit methods use one pattern: snapshot the declared methods and
 * fields, build a candidate member after the last one, compare it with the snapshot, and either
 * keep it or delete it (or delete the match as well, when removing). The three static tables map
 * an event set name to its package, event class and listener interface.
 */
package com.borland.jbuilder.beans;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotFor;
import com.borland.jbuilder.jot.JotIf;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.Node;

import java.beans.Introspector;
import java.lang.reflect.Modifier;

/**
 * Holds only static helpers and constant tables, so there is no per-instance state; the state that
 * persists between calls lives in the BeanDesign that callers pass in.
 */
class EventSourceGenerator {
  /**
   * Package constants fill the second column of the tables below, so each row can give its
   * listener's full name as package plus short name.
   */
  private static  final String swingEventPackage = "javax.swing.event";
  private static final String awtEventPackage = "java.awt.event";
  private static final String jbclModelPackage = "com.borland.jbcl.model";

  /**
   * Each row is {event set name, package, event class, listener interface}; for example the
   * "MouseMotion" row shares MouseEvent with the "Mouse" row but names MouseMotionListener.
   */
  public static String [][] awtEventArray = {
    { "Action", awtEventPackage, "ActionEvent", "ActionListener"},
    { "Adjustment", awtEventPackage, "AdjustmentEvent", "AdjustmentListener" },
    { "Component", awtEventPackage, "ComponentEvent", "ComponentListener" },
    { "Container", awtEventPackage, "ContainerEvent", "ContainerListener" },
    { "Focus", awtEventPackage, "FocusEvent", "FocusListener" },
    { "Item", awtEventPackage, "ItemEvent", "ItemListener" },
    { "Key", awtEventPackage, "KeyEvent", "KeyListener" },
    { "Mouse", awtEventPackage, "MouseEvent", "MouseListener" },
    { "MouseMotion",awtEventPackage, "MouseEvent", "MouseMotionListener" },
    { "Text", awtEventPackage, "TextEvent", "TextListener" },
    { "Window", awtEventPackage, "WindowEvent", "WindowListener" }
    };

  /**
   * Same four-column layout as the AWT table, with every row taken from the jbcl model package.
   */
  public static String [][] jbclEventArray = {
    { "GraphModel", jbclModelPackage, "GraphModelEvent", "GraphModelListener" },
    { "GraphSelection", jbclModelPackage, "GraphSelectionEvent", "GraphSelectionListener" },
    { "GraphSubfocus", jbclModelPackage, "GraphSubfocusEvent", "GraphSubfocusListener" },
    { "MatrixModel", jbclModelPackage, "MatrixModelEvent", "MatrixModelListener" },
    { "MatrixSelection", jbclModelPackage, "MatrixSelectionEvent", "MatrixSelectionListener" },
    { "MatrixSubfocus", jbclModelPackage, "MatrixSubfocusEvent", "MatrixSubfocusListener" },
    { "SingletonModel", jbclModelPackage, "SingletonModelEvent", "SingletonModelListener" },
    { "VectorModel", jbclModelPackage, "VectorModelEvent", "VectorModelListener" },
    { "VectorSelection", jbclModelPackage, "VectorSelectionEvent", "VectorSelectionListener" },
    { "VectorSubfocus", jbclModelPackage, "VectorSubfocusEvent", "VectorSubfocusListener" },
  };

  /**
   * Same four-column layout; an event class need not match its row name, as the CellEditor row
   * pairs ChangeEvent with CellEditorListener.
   */
  public static String [][] swingEventArray = {
    { "Ancestor", swingEventPackage, "AncestorEvent", "AncestorListener" },
    { "Caret", swingEventPackage, "CaretEvent", "CaretListener" },
    { "CellEditor", swingEventPackage, "ChangeEvent", "CellEditorListener" },
    { "Change", swingEventPackage, "ChangeEvent", "ChangeListener" },
    { "Document", swingEventPackage, "DocumentEvent", "DocumentListener" },
    { "Hyperlink", swingEventPackage, "HyperlinkEvent", "HyperlinkListener" },
    { "InternalFrame", swingEventPackage, "InternalFrameEvent", "InternalFrameListener" },
    { "ListData", swingEventPackage, "ListDataEvent", "ListDataListener" },
    { "ListSelection", swingEventPackage, "ListSelectionEvent", "ListSelectionListener" },
    { "Menu", swingEventPackage, "MenuEvent", "MenuListener" },
    { "PopupMenu", swingEventPackage, "PopupMenuEvent", "PopupMenuListener" },
    { "TableColumnModel", swingEventPackage, "TableColumnModelEvent", "TableColumnModelListener" },
    { "TableModel", swingEventPackage, "TableModelEvent", "TableModelListener" },
    { "TreeExpansion", swingEventPackage, "TreeExpansionEvent", "TreeExpansionListener" },
    { "TreeModel", swingEventPackage, "TreeModelEvent", "TreeModelListener" },
    { "TreeSelection", swingEventPackage, "TreeSelectionEvent", "TreeSelectionListener" },
    { "UndoableEdit", swingEventPackage, "UndoableEditEvent", "UndoableEditListener" },
  };

  /**
   * Used both as the name of the generated support field and as the receiver in the generated add
   * and remove statements, so one constant keeps the declaration and the calls in step.
   */
  static final String vetoableChangeListenersName = "vetoableChangeListeners";
  static final String propertyChangeListenersName = "propertyChangeListeners";

  public static String capitalize(String string) {
    return CodeUtils.capitalize(string);
  }

  /**
   * Returns the full type name for the given type, as resolved by CodeUtils.
   */
  public static String getFullType(BeanDesign classContext, JavaFileNode fileNode, String type) {
    return CodeUtils.getFullType(classContext, fileNode, type);
  }

  /**
   * Adds a VetoableChangeSupport field and the add/remove VetoableChangeListener
   * methods to the class, unless already present.
   */
  static void addVetoableChangeSupport(BeanDesign classContext,
                                       JotSourceFile file,
                                       JotClassSource classSource) {
    // The design flag is set before any edit, so a second call for the same design returns here
    // and adds nothing again.
    if (classContext.isVetoableChangeSupported()) {
      return;
    }

    classContext.setVetoableChangeSupported(true);

    // The wildcard import covers VetoableChangeSupport and VetoableChangeListener, which the
    // generated code names only by their short names.
    file.addImport("java.beans.*");

    // Snapshots are taken before any candidate is added, so later comparisons see only members
    // that were there before this call.
    JotMethod[] methods = classSource.getDeclaredMethods();
    JotField[] children = classSource.getDeclaredFields();

    // The last existing member is the insertion anchor; with an empty class the marker is null and
    // is still passed on, with false meaning not after it.
    JotMarker lastMethod = methods.length > 0 ? methods[methods.length - 1] : null;
    JotMarker lastField = children.length > 0 ? children[children.length - 1] : null;

    // The field is built first and checked afterwards, because the matcher compares a complete
    // declaration with the snapshot.
    JotFieldDeclaration newField =
        classSource.addField(lastField, false /*after*/,
                             "VetoableChangeSupport", vetoableChangeListenersName);

    newField.setModifiers(Modifier.PRIVATE | Modifier.TRANSIENT);
    newField.setInitializer("new VetoableChangeSupport(this)");

    // findField returns the index of a matching snapshot field or -1; on a match the new duplicate
    // is dropped and the existing field stays.
    if (JotMethodMatcher.findField(newField, children) != -1) {
      classSource.removeField(newField);
    }


    // Both generated methods use the same lastMethod anchor from the snapshot, not the method just
    // added.
    JotMethodSource newMethod = classSource.addMethod(lastMethod, false /*after*/,
                                                "void", "addVetoableChangeListener");
    newMethod.setParameterText("VetoableChangeListener l");
    newMethod.setModifiers(Modifier.PUBLIC | Modifier.SYNCHRONIZED);
    // When the superclass already supports vetoable changes, the generated method first forwards
    // to super, so listeners are registered with both support objects.
    if (classContext.isSuperVetoableChangeSupported()) {
      newMethod.getCodeBlock().addStatement(null, false, "super.addVetoableChangeListener(l)");
    }
    // Gives the statement text vetoableChangeListeners.addVetoableChangeListener(l), with the
    // receiver taken from the field name constant.
    newMethod.getCodeBlock().addStatement(null, false, vetoableChangeListenersName +
                                          ".addVetoableChangeListener(l)");
    // The candidate is compared only after its modifiers and body are complete; a matching
    // existing method makes the candidate redundant, so it is removed.
    if (JotMethodMatcher.isAlreadyDeclaredVerbatim(newMethod, methods)) {
      classSource.removeMethod(newMethod);
    }

    newMethod = classSource.addMethod(lastMethod, false /*after*/,
                                           "void", "removeVetoableChangeListener");
    newMethod.setParameterText("VetoableChangeListener l");
    newMethod.setModifiers(Modifier.PUBLIC | Modifier.SYNCHRONIZED);
    if (classContext.isSuperVetoableChangeSupported()) {
      newMethod.getCodeBlock().addStatement(null, false, "super.removeVetoableChangeListener(l)");
    }
    newMethod.getCodeBlock().addStatement(null, false, vetoableChangeListenersName +
                                          ".removeVetoableChangeListener(l)");
    if (JotMethodMatcher.isAlreadyDeclaredVerbatim(newMethod, methods)) {
      classSource.removeMethod(newMethod);
    }
  }

  /**
   * Works the same way as addVetoableChangeSupport, using PropertyChangeSupport, the property
   * change flags and the propertyChangeListeners field, with the same early return once the design
   * is flagged.
   */
  static void addPropertyChangeSupport(BeanDesign classContext,
                                       JotSourceFile file,
                                       JotClassSource classSource) {

    if (classContext.isPropertyChangeSupported()) {
      return;
    }

    classContext.setPropertyChangeSupported(true);

    file.addImport("java.beans.*");

    JotMethod[] methods = classSource.getDeclaredMethods();
    JotField[] children = classSource.getDeclaredFields();

    JotMarker lastMethod = methods.length > 0 ? methods[methods.length - 1] : null;
    JotMarker lastField = children.length > 0 ? children[children.length - 1] : null;

    JotFieldDeclaration newField =
        classSource.addField(lastField, false /*after*/,
                             "PropertyChangeSupport", propertyChangeListenersName);

    newField.setModifiers(Modifier.PRIVATE | Modifier.TRANSIENT);
    newField.setInitializer("new PropertyChangeSupport(this)");

    if (JotMethodMatcher.findField(newField, children) != -1) {
      classSource.removeField(newField);
    }

    JotMethodSource newMethod = classSource.addMethod(lastMethod, false /*after*/,
                                                "void",
                                                "addPropertyChangeListener");
    newMethod.setParameterText("PropertyChangeListener l");
    newMethod.setModifiers(Modifier.PUBLIC | Modifier.SYNCHRONIZED);
    // The super call is placed first, so a listener is handed to the inherited support before the
    // local one.
    if (classContext.isSuperPropertyChangeSupported()) {
      newMethod.getCodeBlock().addStatement(null, false, "super.addPropertyChangeListener(l)");
    }
    newMethod.getCodeBlock().addStatement(null, false, propertyChangeListenersName +
                                          ".addPropertyChangeListener(l)");
    if (JotMethodMatcher.isAlreadyDeclaredVerbatim(newMethod, methods)) {
      classSource.removeMethod(newMethod);
    }

    newMethod = classSource.addMethod(lastMethod, false /*after*/,
                                           "void",
                                           "removePropertyChangeListener");
    newMethod.setParameterText("PropertyChangeListener l");
    newMethod.setModifiers(Modifier.PUBLIC | Modifier.SYNCHRONIZED);
    if (classContext.isSuperPropertyChangeSupported()) {
      newMethod.getCodeBlock().addStatement(null, false, "super.removePropertyChangeListener(l)");
    }
    newMethod.getCodeBlock().addStatement(null, false, propertyChangeListenersName +
                                          ".removePropertyChangeListener(l)");
    if (JotMethodMatcher.isAlreadyDeclaredVerbatim(newMethod, methods)) {
      classSource.removeMethod(newMethod);
    }
  }

  /**
   * Creates or regenerates <name>Listener.java as a public interface that extends EventListener
   * and declares one void method per entry, each taking <name>Event e; for example name "Alarm"
   * with {"ring"} gives AlarmListener with public void ring(AlarmEvent e). Entries are cast to
   * String, and every exception is caught and printed, so a caller gets no error signal.
   */
  public static void generateListenerFile(BeanDesign classContext, JavaFileNode fileNode, String name, Object[] listenerMethods) {
    try {
      JBProject project = classContext.getProject();
      JotPackages jotPackages = classContext.getPackageManager();
      JotFile file = jotPackages.getSourceFile(fileNode.getUrl());

      JotSourceFile sourceFile;
      // The new file goes in the same package as the source node's file, which is what lets the
      // generated class and interface refer to each other without imports.
      JavaFileNode newFileNode = (JavaFileNode) CodeUtils.createNode(project, file.getPackage(),  name + "Listener.java");
      newFileNode.getBuffer();

      sourceFile = jotPackages.getSourceFile(newFileNode.getUrl());
      sourceFile.setPackage(file.getPackage());

      // java.util.* supplies EventListener here and EventObject in the event file.
      sourceFile.addImport("java.util.*");

      // A class already declared under this name is removed and rebuilt from scratch, so
      // regeneration replaces the old declaration instead of merging with it.
      JotClass topClass = sourceFile.getClass(name + "Listener");

      if (topClass != null) {
        sourceFile.removeClass(topClass);
      }

      JotClassSource classSource = sourceFile.addClass(null /*marker*/, false /*after*/, name + "Listener", true /*interface*/);
      classSource.addInterface(null /*marker*/, false /*after*/, "EventListener");
      classSource.setModifiers(Modifier.PUBLIC);

      JotMarker marker = null;

      for (int i = 0; i < listenerMethods.length; i++) {
        JotMethodSource methodSource;
        methodSource = classSource.addMethodDeclaration(marker, false /*after*/,
                                                        "void", (String) listenerMethods[i]);
        methodSource.setModifiers(Modifier.PUBLIC);
        // Parameter text is built from the name, so the interface expects a <name>Event class,
        // which generateEventFile creates.
        methodSource.setParameterText(name + "Event e");
      }

      // Header comments are added only when no earlier class existed, so regenerating a file adds
      // no second header.
      if (topClass == null) {
        CodeUtils.generateHeaderComments(project, sourceFile);
      }
      // Changes are committed before release, and both the new file and the source file fetched at
      // the start are released.
      jotPackages.commit(sourceFile);
      jotPackages.release(sourceFile);
      jotPackages.release(file);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes the event class and then the listener interface; each call catches its own exceptions,
   * so a failure in the first does not stop the second.
   */
  public static void generateEvent(BeanDesign classContext, JavaFileNode fileNode, String name, Object[] listenerMethods) {
    generateEventFile(classContext, fileNode, name, listenerMethods);
    generateListenerFile(classContext, fileNode, name, listenerMethods);
  }

  /**
   * Creates or regenerates <name>Event.java; for example "Alarm" gives public class AlarmEvent
   * extends EventObject with a public constructor AlarmEvent(Object source) whose body is
   * super(source).
   */
  public static void generateEventFile(BeanDesign classContext, JavaFileNode fileNode, String name, Object[] listenerMethods) {
    try {
      JBProject project = classContext.getProject();
      JotPackages jotPackages = classContext.getPackageManager();
      JotFile file = jotPackages.getSourceFile(fileNode.getUrl());

      JotSourceFile sourceFile;
      JavaFileNode newFileNode = (JavaFileNode) CodeUtils.createNode(project, file.getPackage(),  name + "Event.java");
      newFileNode.getBuffer();

      sourceFile = jotPackages.getSourceFile(newFileNode.getUrl());
      sourceFile.setPackage(file.getPackage());

      sourceFile.addImport("java.util.*");

      JotClass topClass = sourceFile.getClass(name + "Event");

      // As in generateListenerFile, an existing class of the same name is removed so the rebuilt
      // one replaces it.
      if (topClass != null) {
        sourceFile.removeClass(topClass);
      }

      JotClassSource classSource = sourceFile.addClass(null /*marker*/, false /*after*/, name + "Event", false /*interface*/);
      classSource.setSuperclass("EventObject");
      classSource.setModifiers(Modifier.PUBLIC);

      JotMethodSource constructorSource;
      // EventObject has no no-argument constructor, so the generated subclass needs this
      // constructor passing source to super.
      constructorSource = classSource.addConstructor(null, false);
      constructorSource.setModifiers(Modifier.PUBLIC);
      constructorSource.setParameterText("Object source");
      constructorSource.getCodeBlock().addStatement(null /*marker*/,
                                                    false /*after*/,
                                                    "super(source)");
      if (topClass == null) {
        CodeUtils.generateHeaderComments(project, sourceFile);
      }
      jotPackages.commit(sourceFile);
      jotPackages.release(sourceFile);
      jotPackages.release(file);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Reverses addSourceEvent by building the same candidate members it would generate, using each
   * one as a search key against the snapshot, removing any match, and always removing the
   * candidate afterwards. For eventSetName "Alarm" the field is alarmListeners;
   * Introspector.decapitalize leaves names that begin with two capitals unchanged, so "URLChange"
   * gives URLChangeListeners.
   */
  public static void removeSourceEvent(BeanDesign classContext,
                                       JavaFileNode fileNode,
                                       CustomEventInfo eventDescriptor) {
    String eventName = eventDescriptor.eventSetName;

    JotSourceFile file = classContext.getPackageManager().getSourceFile(fileNode.getUrl());
    JotClassSource classSource = CodeUtils.getPublicClass(file);

    JotMethod[] methods = classSource.getDeclaredMethods();
    JotField[] children = classSource.getDeclaredFields();

    JotMarker lastMethod = methods.length > 0 ? methods[methods.length - 1] : null;
    JotMarker lastField = children.length > 0 ? children[children.length - 1] : null;
    JotFieldDeclaration newField;
    // A scratch field is added only to act as a search key; it must match the declaration
    // addSourceEvent produced, including its modifiers.
    newField = classSource.addField(lastField,
                                    false /*after*/,
                                    "Vector",
                                    Introspector.decapitalize(eventName) + "Listeners");

    newField.setModifiers(Modifier.PRIVATE | Modifier.TRANSIENT);

    // 1 Remove the vector
    int index = JotMethodMatcher.findField(newField, children);
    // The index points into the snapshot, so the existing field is removed by way of
    // children[index], not through the candidate.
    if (index != -1) {
      classSource.removeField(children[index]);
    }
    // The candidate is removed whether or not a match was found, so the probe leaves nothing
    // behind.
    classSource.removeField(newField);


    JotMethodSource methodSource;
    // 2: Remove the add method
    methodSource = classSource.addMethod(lastMethod,
                                         false /*after*/,
                                         "void",
                                         "add" + eventDescriptor.className);
    // The registration method is "add" plus className with a parameter of type eventSetName plus
    // "Listener"; for example className AlarmListener and set Alarm give
    // addAlarmListener(AlarmListener l).
    methodSource.setParameterText(eventName + "Listener l");
    methodSource.setModifiers(Modifier.PUBLIC | Modifier.SYNCHRONIZED);
    // findMethod returns the snapshot index of a matching method or -1; only a match found this
    // way is deleted from the class.
    index = JotMethodMatcher.findMethod(methodSource, methods);
    if (index != -1) {
      classSource.removeMethod(methods[index]);
    }
    classSource.removeMethod(methodSource);

    // 3: Remove the remove method
    methodSource = classSource.addMethod(lastMethod, false /*after*/,
                                         "void",
                                         "remove" + eventDescriptor.className);
    methodSource.setParameterText(eventName + "Listener l");
    methodSource.setModifiers(Modifier.PUBLIC | Modifier.SYNCHRONIZED);
    index = JotMethodMatcher.findMethod(methodSource, methods);
    if (index != -1) {
      classSource.removeMethod(methods[index]);
    }
    classSource.removeMethod(methodSource);


    // For each listener method, remove the matching fire method
    String listenerClassName = eventDescriptor.packageName + "." + eventDescriptor.className;
    JotClass listenerClass;

    // The listener interface is looked up by its full name; if the package manager does not find
    // it, the project's direct children are parsed one Java file at a time and each file is
    // released after its classes have been checked.
    listenerClass = classContext.getPackageManager().getClass(listenerClassName, 0);
    if (listenerClass == null) {
      Node[] nodes = ((Node) fileNode).getProject().getChildren();
      for (int i = 0; i < nodes.length; i++) {
        if (nodes[i] instanceof JavaFileNode) {
          try {
            JotFile xFile = classContext.getPackageManager().getSourceFile(((JavaFileNode) nodes[i]).getUrl());
            JotClass[] classes = xFile.getClasses();
            for (int j = 0; j < classes.length; j++) {
              if (classes[j].getName().equals(listenerClassName)) {
                listenerClass = classes[j];
                break;
              }
            }
            classContext.getPackageManager().release(xFile);
          } catch (ClassCastException cce) {
            cce.printStackTrace();
          }
        }
      }
    }

    // With no listener class found, no fire methods are looked for, but the field and registration
    // methods above have already been removed.
    if (listenerClass != null) {
      JotMethod[] listenerMethods = listenerClass.getDeclaredMethods();

      for (int i = 0; i < listenerMethods.length; i++) {
        JotMethod method = listenerMethods[i];

        // Fire method names are "fire" plus the capitalized listener method name, so ring becomes
        // fireRing, declared protected to match what addSourceEvent generates.
        methodSource = classSource.addMethod(null /*marker*/, false /*after*/,
                                             "void",
                                             "fire" + capitalize(method.getName()));
        methodSource.setModifiers(Modifier.PROTECTED);

        JotParameter[] parameters = method.getParameters();
        for (int j = 0; j < parameters.length; j++) {
          // A parameter type such as pkg.AlarmEvent adds the import pkg.* and is used by its short
          // name AlarmEvent, as in the generated code.
          String paramType = parameters[j].getType().getName();
          String packageName = JotNames.getPackageFromFullClassName(paramType);
          if (packageName != null && packageName.length() > 0) {
        	  file.addImport(packageName + ".*");
          }
          String shortType = JotNames.getShortClassName(paramType);
          methodSource.addParameter(null /*marker*/, false /*after*/, shortType, "e");
        }

        // Throws clauses are copied from the listener method so that the candidate's signature
        // matches the generated fire method.
        JotType[] types = method.getThrowSpecifiers();
        for (int j = 0; j < types.length; j++) {
          methodSource.addThrowSpecifier(null /*marker*/, false /*after*/, types[j].getJotClass().getName());
        }

        index = JotMethodMatcher.findMethod(methodSource, methods);
        if (index != -1) {
          classSource.removeMethod(methods[index]);
        }
        classSource.removeMethod(methodSource);
      }
    }
    // The timestamp is updated once, after every edit to the file is done.
    classContext.updateTimestamp(file, true);
  }

  /**
   * Generates, for one custom event set, a private transient Vector of listeners, synchronized add
   * and remove methods, and one protected fire method for each listener method. When superCalls is
   * true the add and remove methods first forward to the superclass methods of the same name. The
   * field is only declared; the generated add method creates the Vector the first time it runs.
   */
  public static void addSourceEvent(BeanDesign classContext,
                                    JavaFileNode fileNode,
                                    CustomEventInfo eventDescriptor,
                                    boolean superCalls) {
    String eventName = eventDescriptor.eventSetName;

    JotSourceFile file = classContext.getPackageManager().getSourceFile(fileNode.getUrl());
    JotClassSource classSource = CodeUtils.getPublicClass(file);

    JotMethod[] methods = classSource.getDeclaredMethods();
    JotField[] children = classSource.getDeclaredFields();

    JotMarker lastMethod = methods.length > 0 ? methods[methods.length - 1] : null;
    JotMarker lastField = children.length > 0 ? children[children.length - 1] : null;

    // The event package import lets the listener type resolve by short name, and java.util.*
    // supplies Vector.
    file.addImport(eventDescriptor.packageName + ".*");
    file.addImport("java.util.*");

    JotFieldDeclaration newField;
    // This name is used in the field and in every generated body, and removeSourceEvent works it
    // out the same way so that it can find them again.
    String listenersName = Introspector.decapitalize(eventName) + "Listeners";
    newField = classSource.addField(lastField,
                                    false /*after*/,
                                    "Vector",
                                    listenersName);

    newField.setModifiers(Modifier.PRIVATE | Modifier.TRANSIENT);

    // If a field with this declaration already exists, the candidate is dropped and the generated
    // code refers to the existing field by name.
    int index = JotMethodMatcher.findField(newField, children);
    if (index != -1) {
      classSource.removeField(newField);
    }

    JotMethodSource methodSource;


    methodSource = classSource.addMethod(lastMethod,
                                         false /*after*/,
                                         "void",
                                         "add" + eventDescriptor.className);
    methodSource.setParameterText(eventName + "Listener l");
    methodSource.setModifiers(Modifier.PUBLIC | Modifier.SYNCHRONIZED);
    if (JotMethodMatcher.isAlreadyDeclaredVerbatim(methodSource, methods)) {
      classSource.removeMethod(methodSource);
    } else {
      // Fill in standard code
      if (superCalls) {
        methodSource.getCodeBlock().addMethodCall(null, false, "super.add" + eventDescriptor.className, "l");
      }
      // Produces Vector v = alarmListeners == null ? new Vector(2) : (Vector)
      // alarmListeners.clone(); then if (!v.contains(l)) it adds l and assigns v back, so
      // duplicates are ignored and the shared vector is replaced, never changed in place.
      methodSource.getCodeBlock().addVariableDeclaration(null, false, /*after*/
                                                         "Vector",
                                                         "v")
          .setInitializer(listenersName + " == null ? new Vector(2) : (Vector) " + listenersName + ".clone()");
      JotIf conditional = methodSource.getCodeBlock().addIfStatement(null, false, "!v.contains(l)");
      conditional.getThen().getCodeBlock().addMethodCall(null, false, "v.addElement", "l");
      conditional.getThen().getCodeBlock().addAssignment(null, false, listenersName, "v");
    }

    methodSource = classSource.addMethod(lastMethod, false /*after*/,
                                         "void",
                                         "remove" + eventDescriptor.className);
    methodSource.setParameterText(eventName + "Listener l");
    methodSource.setModifiers(Modifier.PUBLIC | Modifier.SYNCHRONIZED);
    if (JotMethodMatcher.isAlreadyDeclaredVerbatim(methodSource, methods)) {
      classSource.removeMethod(methodSource);
    } else {
      if (superCalls) {
        methodSource.getCodeBlock().addMethodCall(null, false, "super.remove" + eventDescriptor.className, "l");
      }
      // The generated remove acts only when the listener is present: it clones, removes from the
      // copy and assigns the copy back, so the field never goes back to null once created, even
      // when empty.
      JotIf conditional = methodSource.getCodeBlock().addIfStatement(null, false,  /*after*/
                                                                     listenersName + " != null && " + listenersName + ".contains(l)");
      conditional.getThen().getCodeBlock().addStatement(null, false, "Vector v = (Vector) " + listenersName + ".clone()");
      conditional.getThen().getCodeBlock().addStatement(null, false, "v.removeElement(l)");
      conditional.getThen().getCodeBlock().addAssignment(null, false, listenersName, "v");
    }

    // For each listener method, add a fire method
    String listenerClassName = eventDescriptor.packageName + "." + eventDescriptor.className;
    JotClass listenerClass;

    // Same two-step lookup as in removeSourceEvent: the package manager first, then a scan of the
    // project's Java files.
    listenerClass = classContext.getPackageManager().getClass(listenerClassName, 0);
    if (listenerClass == null) {
      Node[] nodes = ((Node) fileNode).getProject().getChildren();
      for (int i = 0; i < nodes.length; i++) {
        if (nodes[i] instanceof JavaFileNode) {
          try {
            JotFile xFile = classContext.getPackageManager().getSourceFile(((JavaFileNode) nodes[i]).getUrl());
            JotClass[] classes = xFile.getClasses();
            for (int j = 0; j < classes.length; j++) {
              if (classes[j].getName().equals(listenerClassName)) {
                listenerClass = classes[j];
                break;
              }
            }
            classContext.getPackageManager().release(xFile);
          } catch (ClassCastException cce) {
            cce.printStackTrace();
          }
        }
      }
    }

    if (listenerClass != null) {
      JotMethod[] listenerMethods = listenerClass.getDeclaredMethods();
      for (int i = 0; i < listenerMethods.length; i++) {
        // Listener methods whose declaration already matches a method of this class are skipped,
        // so a class that already implements them gets no fire method for them.
        if (!JotMethodMatcher.isAlreadyDeclaredVerbatim(listenerMethods[i], methods)) {
          JotMethod method = listenerMethods[i];
          String methodName = method.getName();

          methodSource = classSource.addMethod(null /*marker*/, false /*after*/,
                                               "void",
                                               "fire" + capitalize(methodName));
          methodSource.setModifiers(Modifier.PROTECTED);

          JotParameter[] parameters = method.getParameters();
          // A single parameter is named e; otherwise parameters are numbered param1, param2 and so
          // on, and a listener method with no parameters goes through the loop zero times, giving
          // a fire method with no arguments.
          if (parameters.length == 1) {
            String paramType = parameters[0].getType().getName();
            String packageName = JotNames.getPackageFromFullClassName(paramType);
            // Types without a package, such as primitives, give no package name and add no
            // import, since a bare ".*" is not a valid import.
            if (packageName != null && packageName.length() > 0) {
              file.addImport(packageName + ".*");
            }
            String shortType = JotNames.getShortClassName(paramType);
            methodSource.addParameter(null /*marker*/, false /*after*/, shortType, "e");
          } else {
            for (int j = 0; j < parameters.length; j++) {
              String paramType = parameters[j].getType().getName();
              String packageName = JotNames.getPackageFromFullClassName(paramType);
              if (packageName != null && packageName.length() > 0) {
                file.addImport(packageName + ".*");
              }
              String shortType = JotNames.getShortClassName(paramType);
              methodSource.addParameter(null /*marker*/, false /*after*/, shortType, "param" + (j + 1));
            }
          }
          JotType[] types = method.getThrowSpecifiers();
          for (int j = 0; j < types.length; j++) {
            methodSource.addThrowSpecifier(null /*marker*/, false /*after*/, types[j].getJotClass().getName());
          }

          // If an identical fire method already exists the candidate is dropped; otherwise its
          // dispatch body is filled in.
          if (JotMethodMatcher.isAlreadyDeclaredVerbatim(methodSource, methods)) {
            classSource.removeMethod(methodSource);
          } else {

            // Produces if (alarmListeners != null) { Vector listeners = alarmListeners; int count
            // = listeners.size(); for (...) ((AlarmListener) listeners.elementAt(i)).ring(e); },
            // and because add and remove replace the vector, listeners changed during dispatch do
            // not alter the vector being walked.
            JotIf conditional = methodSource.getCodeBlock().addIfStatement(null, false, /*after*/
                listenersName + " != null");

            JotCodeBlock block = conditional.getThen().getCodeBlock();
            block.addStatement(null, false, "Vector listeners = " + listenersName);
            block.addStatement(null, false, "int count = listeners.size()");

            JotFor forLoop = block.addForStatement(null, false, "int i = 0; i < count; i++");
            // The cast uses the listener's short name, which resolves through the event package
            // import added earlier.
            String methodLine = "  ((" + JotNames.getShortClassName(listenerClassName) +
                                ") listeners.elementAt(i))." + methodName;
            if (parameters.length == 1) {
              methodLine += "(e)";
            } else {
              methodLine += "(";
              // Builds the argument list to match the numbered parameters; three parameters give
              // (param1, param2, param3), and zero give ().
              for (int j = 0; j < parameters.length; j++) {
                if (j > 0) {
                  methodLine += ", param" + (j + 1);
                } else {
                  methodLine += "param" + (j + 1);
                }
              }
              methodLine += ")";
            }
            forLoop.getCodeBlock().addStatement(null, false, methodLine);
          }
        }
      }
    }
    // As in removeSourceEvent, the timestamp is updated once after all edits.
    classContext.updateTimestamp(file, true);
  }

  /**
   * Removes from the public class's implements list the first interface whose resolved class has
   * the full name package plus className; interfaces whose JotClass cannot be resolved are
   * skipped, and the import added by addEventListener is left in place.
   */
  public static void removeEventListener(BeanDesign classContext, JavaFileNode fileNode, CustomEventInfo eventDescriptor) {
    JotSourceFile file = classContext.getPackageManager().getSourceFile(fileNode.getUrl());
    JotClassSource classSource = CodeUtils.getPublicClass(file);

    String fullName = eventDescriptor.packageName + '.' + eventDescriptor.className;
    JotType[] types = classSource.getInterfaces();
    if (types != null) {
      for (int i = 0; i < types.length; i++) {
        JotClass xClass = types[i].getJotClass();
        if (xClass != null && xClass.getName().equals(fullName)) {
          classSource.removeInterface(types[i]);
          break;
        }
      }
    }
    classContext.updateTimestamp(file, true);

  }

  public static void addEventListener(BeanDesign classContext, JavaFileNode fileNode, CustomEventInfo eventDescriptor) {
    JotSourceFile file = classContext.getPackageManager().getSourceFile(fileNode.getUrl());
    JotClassSource classSource = CodeUtils.getPublicClass(file);

    // Importing the event package lets the implemented interface and its event types be written
    // with short names.
    file.addImport(eventDescriptor.packageName + ".*");

    String fullName = eventDescriptor.packageName + '.' + eventDescriptor.className;
    // The full name, not the short one, is passed on so the interface can be resolved exactly; the
    // rest of the work is done by CodeUtils.implementInterface.
    CodeUtils.implementInterface(classContext, file, classSource, fullName);
    classContext.updateTimestamp(file, true);

  }

}
