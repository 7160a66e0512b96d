package com.borland.jbuilder.beans;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JBPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Static helpers for the bean designer. They read a bean's source into a BeanDesign and generate
 * BeanInfo, serialization and interface code.
 */
class CodeUtils {

  /**
   * Sentinel meaning "no custom editor". It is compared with equals when generating
   * setPropertyEditorClass calls.
   */
  public static String defaultEditorString = ResourceStrings.getString(28);

  static final String jbxEngineName = "JbxEngine";

  /**
   * Create a Url for the proposed file.
   */
  public static Url makeFileUrl(JBProject project, String beanPackage, String beanFileName) {
    try {
      String file = "";

      // Only the first source path is used. With no source paths the result starts at "/".
      Url[] sourcePaths = project.getPaths().getSourcePath();
      if (sourcePaths.length > 0) {
        file = sourcePaths[0].getFile();
      }

      // the directory is the first source path plus the package
      if (beanPackage != null &&
          beanPackage.length() > 0) {
        // Source path "/p/src", package "com.acme" and file "Foo.java" give
        // "/p/src/com/acme/Foo.java".
        file = file + '/' + beanPackage.replace('.', '/');
      }

      // now we have the complete file for the javafilenode, the only
      // thing left to do is to tack on the name of the file
      file = file + '/' + beanFileName;

      File f = new File(file);

      // return the Url of the complete file
      return new Url(f);
    }
    catch (Exception ex) {
      // Any failure yields null, which callers such as nodeExists and createNode pass straight on.
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * Check to see whether the proposed file already exists.
   */
  public static boolean nodeExists(JBProject project, String beanPackage,
                                   String beanFileName) {
    Url nodeUrl = makeFileUrl(project, beanPackage, beanFileName);
    return VFS.exists(nodeUrl);
  }

  /**
   * Create a file node with a given parent.  File node may be a FileNode or a JavaFileNode.
   */
  public static FileNode createNode(JBProject project, String beanPackage,
                                    String beanFileName) {
    FileNode newFN = project.getNode(makeFileUrl(project, beanPackage,
                                                 beanFileName));
    newFN.setParent(project);
    return newFN;
  }

  /**
   * Look up a type specification in the main bean file.
   * Return its name as a Java type specification.
   * @param localName type name as written in the source file
   * @return the full type name (without java.lang if allowed), or null if not found
   */
  public static String getFullType(BeanDesign design, JavaFileNode myJFN,
                                   String localName, boolean allowJavaLang) {
    JotSourceFile sf = design.getPackageManager().getSourceFile(myJFN.getUrl());
    // The name is resolved in the scope of that source file. For example, "Vector" with java.util
    // imported gives "java.util.Vector", and "String" gives "String" when allowJavaLang is set.
    JotClass jc = design.getPackageManager().getClass(sf, localName, 0);
    design.getPackageManager().release(sf);
    if (jc == null || jc.getName() == null)
      return null;
    // Has the name been used as is and java.lang is available within
    // scope?  If yes, then we can remove the java.lang prefix.
    if (allowJavaLang) {
      String name = jc.getName();
      String pack = JotNames.getPackageFromFullClassName(name);
      if (pack != null && pack.equals("java.lang"))
        return JotNames.getShortClassName(name);
    }
    return jc.getName();
  }

  public static String getFullType(BeanDesign design, JavaFileNode myJFN, String localName) {
    return getFullType(design, myJFN, localName, true);
  }

  // Take an attribute name, make the writer method name for it
  public static String makeWriterName(String name) {
    return "set" + capitalize(name);
  }

  // Take an attribute name and type, make the reader method name for it
  public static String makeReaderName(String name, String type) {
    // Only the primitive "boolean" gets the "is" prefix. For example, ("visible", "boolean") gives
    // "isVisible", and ("visible", "Boolean") gives "getVisible".
    String prefix = type.equals("boolean") ? "is" : "get"; // Treat booleans as a special case
    return prefix + capitalize(name);
  }

  /**
   * Upper-cases only the first character, so "fooBar" becomes "FooBar". name must be non-empty: an
   * empty string throws ArrayIndexOutOfBoundsException and null throws NullPointerException.
   */
  public static String capitalize(String name) {
    char[] c = name.toCharArray();
    c[0] = Character.toUpperCase(c[0]);
    return new String(c);
  }

  public static boolean isFinal(JBProject project, String qualifiedClassName) {
    JotPackages jotPackages = project.getJotPackages();
    JotClass clas = jotPackages.getClass(qualifiedClassName, 1);

    // A class that cannot be resolved counts as not final.
    if (clas == null) {
      return false;
    } else {
      return Modifier.isFinal(clas.getModifiers());
    }
  }

  /**
   * Determine if a class is a Java bean. The class visibility must be public,
   * it must have a public default ctor, and it must not be an interface.
   * @param project hosting project
   * @param qualifiedClassName package-qualified class name
   * @return <b>true</b> if is a Java bean class; otherwise <b>false</b>
   */
  public static boolean isJavaBean(JBProject project, String qualifiedClassName) {
    JotPackages jotPackages = project.getJotPackages();
    JotClass clas = jotPackages.getClass(qualifiedClassName, 1);

    // A class that cannot be resolved counts as not a bean.
    if (clas == null || clas.isInterface() || !Modifier.isPublic(clas.getModifiers())) {
      return false;
    }

    JotMethod defaultCtor = clas.getConstructor(new JotClass[] {  }); // the empty argument array selects the default ctor
    if (defaultCtor != null && Modifier.isPublic(defaultCtor.getModifiers())) {
      return true;
    }
    return false;
  }

  /**
   * Walk through the methods, looking for reader/writer method pairs.
   */
  private static ArrayList collectProperties(JotMethod[] allMethods) {
    ArrayList /*of BeanPropertyInfo*/props = new ArrayList();
    for (int i = 0; i < allMethods.length; i++) {
      JotMethod myJM = allMethods[i];

      //Look for public, non-static methods
      int mod = myJM.getModifiers();
      if (Modifier.isStatic(mod) || !Modifier.isPublic(mod)) {
        continue;
      }

      //Get method information
      String myType = myJM.getReturnType().getName();
      String myMethodName = myJM.getName();
      JotParameter[] args = myJM.getParameters();
      String tmpField;

      // Check for reader methods: no args, name begins with get (or is, for booleans)
      if ( (args.length == 0)) {
        String getMethod = "get";
        String isMethod = "is";
        boolean isReader = myMethodName.startsWith(getMethod); // Check for reader methods
        // The "get" prefix is tested first and accepted for any return type. The "is" prefix
        // counts only when the return type is primitive boolean, not Boolean.
        if (isReader || (myType.equals("boolean") && myMethodName.startsWith("is"))) { //Check for designated GET methods
          // decapitalize lowers only the first letter, and not when the first two letters are
          // upper case. So "isEnabled" gives "enabled", while "getURL" gives "URL".
          tmpField = myMethodName.substring( (isReader ? getMethod.length() : isMethod.length()));
          tmpField = Introspector.decapitalize(tmpField);
          BeanPropertyInfo myProp = new BeanPropertyInfo();
          myProp.name = tmpField;
          myProp.type = myType;
          // Readers and writers strip java.lang in the same way because addProperty merges two
          // entries only when both name and type strings are equal. Without this, getName()
          // returning "java.lang.String" and setName(String) would give two properties.
          String pack = JotNames.getPackageFromFullClassName(myProp.type);
          if (pack != null && pack.equals("java.lang"))
            myProp.type = JotNames.getShortClassName(myProp.type);
          myProp.readMethod = myMethodName;
          myProp.inherited = false;
          myProp.exposed = true;
          myProp.propertyEditorClass = defaultEditorString; // Default editor
          props = addProperty(myProp, props);
        }
      }

      // single arg, name begins with set -- a writer (setter)
      // we have no notion of "indexed" setter method
      else if (args.length == 1) {
        String setMethod = "set";

        // A writer is recognized by name and parameter count alone. Its return type is not
        // checked.
        if (myMethodName.startsWith(setMethod)) { //Check to see if it's a 'setter'
          tmpField = myMethodName.substring(setMethod.length());
          tmpField = Introspector.decapitalize(tmpField);
          BeanPropertyInfo myProp = new BeanPropertyInfo();
          myProp.name = tmpField;
          if (args[0] != null) {
            myProp.type = args[0].getType().getName();
            String pack = JotNames.getPackageFromFullClassName(myProp.type);
            if (pack != null && pack.equals("java.lang"))
              myProp.type = JotNames.getShortClassName(myProp.type);
          }
          myProp.writeMethod = myMethodName;
          myProp.inherited = false;
          myProp.exposed = true;
          myProp.propertyEditorClass = defaultEditorString; // Default editor
          props = addProperty(myProp, props);
        }
      }
    }

    return props;
  }

  /**
   * Add a property to the list of properties, or update an existing property
   * so that it has a read and/or write attribute.
   */
  private static ArrayList addProperty(BeanPropertyInfo myProp, ArrayList props) {
    // Entries are matched by name and type together, so a getter and setter whose types differ
    // stay as two separate properties. On a match, the existing entry gains the new read or write
    // method and myProp is dropped. The same list instance is always returned.
    for (int i = 0; i < props.size(); i++) {
      BeanPropertyInfo lookup = (BeanPropertyInfo)props.get(i);
      if (myProp.name.equals(lookup.name) && myProp.type.equals(lookup.type)) { // Update reader/writer method values
        if (myProp.readMethod != null) {
          lookup.readMethod = myProp.readMethod;
        }
        if (myProp.writeMethod != null) {
          lookup.writeMethod = myProp.writeMethod;
        }
        return props;
      }
    }
    props.add(myProp); // Add new property
    return props;
  }

  /**
   * Generate header comments on a jot source file, from the
   * project's properties.
   */
  public static void generateHeaderComments(Project project, JotSourceFile jsf) {
    // Each line is a resource label plus a project property. A missing property appears as the
    // text "null", and a non-String property value throws ClassCastException.
    String t1 = ResourceStrings.getString(116) + (String)project.getProperty("Title");
    String t2 = ResourceStrings.getString(117) + (String)project.getProperty("Version");
    String t3 = ResourceStrings.getString(114) + (String)project.getProperty("Copyright");
    String t4 = ResourceStrings.getString(112) + (String)project.getProperty("Author");
    String t5 = ResourceStrings.getString(113) + (String)project.getProperty("Company");
    String t6 = ResourceStrings.getString(115) + (String)project.getProperty("Description");

    // The comment lines are added from description up to title, the reverse of how t1 to t6 are
    // built. New lines must keep this reversed sequence to land in the intended place.
    jsf.addComment(null, true, 1, "\n");
    jsf.addComment(null, true, 1, "\n");
    jsf.addComment(null, true, 1, t6);
    jsf.addComment(null, true, 1, t5);
    jsf.addComment(null, true, 1, t4);
    jsf.addComment(null, true, 1, t3);
    jsf.addComment(null, true, 1, t2);
    jsf.addComment(null, true, 1, t1);
  }

  /**
   * Add a newly created file into the project.
   * @param project host project
   * @param canonicalIOPath filename (may be qualified)
   */
  public static void addFile(JBProject project, String canonicalIOPath) {

    try {
      project.getNode(new Url(canonicalIOPath));
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return;
    }
  }

  /**
   * Determine whether a java (VM object) class meets a specification for being
   * a listener class. It must be an interface, and must extend EventListener.
   * @param jotPackages the project's JotPackages
   * @param className package-qualified class name
   * @return <b>true</b> if is an event listener; otherwise <b>false</b>
   */
  public static boolean isEventListener(JotPackages jotPackages, String className) {
    try {
      // The class is loaded, not read from source, so it must be loadable by the project's class
      // loader. Indirect extension of EventListener also counts.
      Class clas = jotPackages.loadClass(className);
      if (!clas.isInterface()) {
        return false;
      }
      Class eventListener = jotPackages.loadClass("java.util.EventListener");
      return eventListener.isAssignableFrom(clas);
    }
    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
      return false;
    }
  }

  /**
   * Remove the remnants of Java serialization from a class.
   */
  public static void removeSerialization(BeanDesign design, JavaFileNode myJFN) {
    // delete implements Serializable
    JotSourceFile sf = design.getPackageManager().getSourceFile(myJFN.getUrl());
    JotClassSource jcs = getPublicClass(sf);
    if (jcs == null) {
      return;
    }
    JotType[] allInterfaces = jcs.getInterfaces();
    if (allInterfaces != null) {
      for (int j = 0; j < allInterfaces.length; j++) {
        JotClass jcImpl = allInterfaces[j].getJotClass();
        if (jcImpl != null && jcImpl.getName().equals("java.io.Serializable")) {
          // Only the first Serializable entry is removed. readObject and writeObject are removed
          // only when their single parameter is exactly ObjectInputStream or ObjectOutputStream.
          jcs.removeInterface(allInterfaces[j]);
          break;
        }
      }
    }

    // Remove custom serialization
    JotMethod jm;
    JotClass[] parameters = new JotClass[1];
    parameters[0] = design.getPackageManager().getClass("java.io.ObjectInputStream",
    0);
    jm = jcs.getMethod("readObject", parameters);
    if (jm != null) {
      jcs.removeMethod(jm);
    }
    parameters[0] = design.getPackageManager().getClass("java.io.ObjectOutputStream",
    0);
    jm = jcs.getMethod("writeObject", parameters);
    if (jm != null) {
      jcs.removeMethod(jm);
    }
    design.updateTimestamp(sf, true);
  }

  /**
   * Add custom serialization methods.
   */
  public static void addSerialization(BeanDesign design, JavaFileNode myJFN) {
    JotSourceFile sf = design.getPackageManager().getSourceFile(myJFN.getUrl());
    JotClassSource jcs = getPublicClass(sf);
    if (jcs == null) {
      return;
    }

    // keep reference to last method for ordering methods
    JotMethod[] allMethods = jcs.getDeclaredMethods();
    JotMarker mark = null;
    if (allMethods.length > 0) {
      // New methods are placed after the last declared method. When the class declares no methods,
      // mark is null.
      mark = (JotMarker)allMethods[allMethods.length - 1];
    }

    // add import statement for java.io.*
    sf.addImport("java.io.*");

    // add implements Serializable to the source file
    ArrayList /*of String*/intfNames = new ArrayList();
    JotType[] allInterfaces = jcs.getInterfaces();
    if (allInterfaces != null) {
      for (int j = 0; j < allInterfaces.length; j++) {
        JotClass jcImpl = allInterfaces[j].getJotClass();
        if (jcImpl != null) {
          intfNames.add(jcImpl.getName());
        }
      }
    }
    // Names here are resolved, so an existing "implements Serializable" is found whether it was
    // written short or fully qualified. Interfaces that cannot be resolved are left out of this
    // list.
    if (!intfNames.contains("java.io.Serializable")) {
      // The short name "Serializable" resolves through the java.io.* import added above.
      jcs.addInterface(null, false, "Serializable");
    }

    // add custom serialization
    JotMethodSource jms;

    jms = jcs.addMethod(mark, false, "void", "readObject");
    jms.setParameterText("ObjectInputStream ois");
    jms.addThrowSpecifier(null, false, "ClassNotFoundException");
    jms.addThrowSpecifier(null, false, "IOException");
    jms.getCodeBlock().addStatement(null, false, "ois.defaultReadObject()");
    // allMethods was captured before these additions, so each new method is checked only against
    // methods that already existed. If a matching readObject or writeObject is already declared,
    // the new copy is removed again, and running this twice adds no duplicates. Taking the
    // snapshot after addMethod would make every new method match itself.
    if (JotMethodMatcher.findMethod(jms, allMethods) != -1) {
      jcs.removeMethod(jms);
    }
    jms = jcs.addMethod(mark, false, "void", "writeObject");
    jms.setParameterText("ObjectOutputStream oos");
    jms.addThrowSpecifier(null, false, "IOException");
    jms.getCodeBlock().addStatement(null, false, "oos.defaultWriteObject()");
    if (JotMethodMatcher.findMethod(jms, allMethods) != -1) {
      jcs.removeMethod(jms);
    }
    design.updateTimestamp(sf, true);
  }

  /**
   * Determine whether a java (VM object) class meets a specification for being
   * a property editor class. It must implement the PropertyEditor interface.
   * @param jotPackages the project's JotPackages
   * @param className package-qualified class name
   * @return <b>true</b> if is a property editor; otherwise <b>false</b>
   */
  public static boolean isPropertyEditor(JotPackages jotPackages, String className) {
    try {
      Class clas = jotPackages.loadClass(className);
      Class propertyEditor = jotPackages
          .loadClass("java.beans.PropertyEditor");
      // Indirect implementors also count, such as subclasses of PropertyEditorSupport, as does
      // PropertyEditor itself.
      return propertyEditor.isAssignableFrom(clas);
    }
    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
      return false;
    }
  }
  /**
   * @param jotPackages the project's JotPackages
   * @param className package-qualified class name
   * @return <b>true</b> if the class can be loaded; otherwise <b>false</b>
   */
  public static boolean classExists(JotPackages jotPackages, String className) {
    try {
      // Unlike the other checks, a load failure here prints nothing.
      jotPackages.loadClass(className);
      return true;
    }
    catch (ClassNotFoundException ex) {
      return false;
    }
  }
  /**
   * @param project hosting project
   * @param packageName package of the bean
   * @param simpleClassName short name of the bean class
   * @return <b>true</b> if the BeanInfo source file exists
   */
  public static boolean beanInfoExists(JBProject project, String packageName,
                                       String simpleClassName) {
    // Simple class name "Clock" gives "ClockBeanInfo.java". The other checks below append ".java",
    // "Event.java" or "Listener.java" in the same way.
    return nodeExists(project, packageName,
                      simpleClassName + "BeanInfo.java");
  }
  /**
   * @param project hosting project
   * @param packageName package of the editor
   * @param simpleClassName short name of the editor class
   * @return <b>true</b> if the editor source file exists
   */
  public static boolean editorExists(JBProject project, String packageName,
                                     String simpleClassName) {
    return nodeExists(project, packageName, simpleClassName + ".java");
  }
  /**
   * @param project hosting project
   * @param packageName package of the event
   * @param simpleClassName event name without the "Event" suffix
   * @return <b>true</b> if the event source file exists
   */
  public static boolean eventExists(JBProject project, String packageName,
                                    String simpleClassName) {
    return nodeExists(project, packageName, simpleClassName + "Event.java");
  }
  /**
   * @param project hosting project
   * @param packageName package of the listener
   * @param simpleClassName listener name without the "Listener" suffix
   * @return <b>true</b> if the listener source file exists
   */
  public static boolean listenerExists(JBProject project, String packageName,
                                       String simpleClassName) {
    return nodeExists(project, packageName,
                      simpleClassName + "Listener.java");
  }

  // Implement an interface on a class: add the import and the implements
  // clause, then stub out every interface method not already declared,
  // importing the packages of return and parameter types on demand
  public static void implementInterface(BeanDesign design, JotSourceFile sourceFile,
                                        JotClassSource jcs,
                                        String qualifiedClassName) {
    JotPackages jotPackages = design.getPackageManager();
    JotMethod[] allMethods = jcs.getDeclaredMethods();

    JotClass events = jotPackages.getClass(qualifiedClassName, 0);
    // If the package manager cannot resolve the interface, the project's own files are searched.
    // If that also fails, nothing is changed: no import, no implements clause and no stubs.
    if (events == null) {
      events = findClassInProject(design, qualifiedClassName);
      if (events == null) {
        return;
      }
    }

    boolean listeners = qualifiedClassName.endsWith("Listener");

    // The implements clause below uses the short name, so it depends on this import.
    sourceFile.addImport(qualifiedClassName);
    jcs.addInterface(null, false,
                     JotNames.getShortClassName(qualifiedClassName));
    JotMethod[] eventMethods = events.getDeclaredMethods();
    for (int j = 0; j < eventMethods.length; j++) {
      if (JotMethodMatcher.isAlreadyDeclaredVerbatim(eventMethods[j], allMethods)) {
        continue;
      }

      JotMethod jm = eventMethods[j];
      String methodName = jm.getName();

      // Append return type, import if necessary
      String rt = jm.getReturnType().getName();
      // Return and parameter types are imported as whole packages. No package (null), as for a
      // primitive or a default-package type, adds no import, and neither does java.lang.
      String useRt = JotNames.getPackageFromFullClassName(rt);
      if (useRt != null && useRt.length() > 0 && !useRt.equals("java.lang")) {
        sourceFile.addImport(useRt + ".*");
      }

      // Append any parameters, import if necessary
      if (jcs.isInterface() == false) { // Build methods with bodies for classes
        JotMethodSource jms = jcs.addMethod(null, false,
                                            JotNames.getShortClassName(rt),
                                            methodName);
        jms.setModifiers(Modifier.PUBLIC);

        JotParameter[] params = jm.getParameters();
        // The counter advances only for parameters that have no name. Two unnamed parameters
        // become param1 and param2. A named first parameter followed by an unnamed one gives "x,
        // param1".
        int imposedNamesCounter = 1;
        for (int i = 0; i < params.length; i++) {
          JotParameter nextParam = params[i];
          String nextParamType = nextParam.getType().getName();
          String usePnt = JotNames.getPackageFromFullClassName(nextParamType);
          if (usePnt != null && usePnt.length() > 0 && !usePnt.equals("java.lang")) {
            sourceFile.addImport(usePnt + ".*");
          }
          String shortType = JotNames.getShortClassName(nextParamType);
          String parameterName = nextParam.getName();
          if (parameterName == null || parameterName.length() == 0) {
            // A listener method with a single unnamed parameter gets the conventional name "e".
            // Any other unnamed parameter gets a numbered name.
            if (listeners && params.length == 1) {
              parameterName = "e";
            }
            else {
              parameterName = "param" + (imposedNamesCounter++);
            }
          }
          jms.addParameter(null, false, shortType, parameterName);
        }

        // Escalate any specified exceptions
        JotType[] excepts = jm.getThrowSpecifiers();
        for (int i = 0; i < excepts.length; i++) {
          JotType next = excepts[i];
          // Throw specifiers use the fully qualified name, so no import is needed for exception
          // types.
          String throwerName = next.getJotClass().getName();
          jms.addThrowSpecifier(null, false, throwerName);
        }

        // Add a default return value
        if (rt.equals("boolean")) { // booleans return false
          jms.getCodeBlock().addReturnStatement(null, true, "false");
        }
        else if (rt.equals("int") || rt.equals("long") || rt.equals("short") ||
                 rt.equals("byte") || rt.equals("char") || rt.equals("float") ||
                 rt.equals("double")) { // other primitives return zero
          jms.getCodeBlock().addReturnStatement(null, true, "0");
        }
        else if (!rt.equals("void")) { // Use null as the default
          jms.getCodeBlock().addReturnStatement(null, true, "null");
        }

      }
      else { // Interfaces only get method declarations
        // The target is an interface, so it gets declarations only, with no bodies or default
        // return statements.
        JotMethodSource jms = jcs.addMethodDeclaration(null, false,
            JotNames.getShortClassName(rt), methodName);
        jms.setModifiers(Modifier.PUBLIC);
        JotParameter[] params = jm.getParameters();
        int imposedNamesCounter = 1;
        for (int i = 0; i < params.length; i++) {
          JotParameter nextParam = params[i];
          String nextParamType = nextParam.getType().getName();
          String usePnt = JotNames.getPackageFromFullClassName(nextParamType);
          if (usePnt != null && usePnt.length() > 0 && !usePnt.equals("java.lang")) {
            sourceFile.addImport(usePnt + ".*");
          }
          String shortType = JotNames.getShortClassName(nextParamType);
          String parameterName = nextParam.getName();
          if (parameterName == null || parameterName.length() == 0) {
            if (listeners && params.length == 1) {
              parameterName = "e";
            }
            else {
              parameterName = "param" + (imposedNamesCounter++);
            }
          }
          jms.addParameter(null, false, shortType, parameterName);
        }

        // Escalate any specified exceptions
        JotType[] excepts = jm.getThrowSpecifiers();
        for (int i = 0; i < excepts.length; i++) {
          JotType next = excepts[i];
          String throwerName = next.getJotClass().getName();
          jms.addThrowSpecifier(null, false, throwerName);
        }
      }
    }
  }

  /**
   * Search for a class in the list of files within the project,
   * @param qualifiedClassName the class to search for
   * @return the class if found, or <b>null</b> otherwise
   */
  private static JotClass findClassInProject(BeanDesign design,
                                             String qualifiedClassName) {
    Node[] pn = design.getProject().getChildren();
    JotPackages jotPackages = design.getPackageManager();
    // Only direct children of the project are scanned. Each file is released after it is searched,
    // including the one whose class is returned.
    for (int i = 0; i < pn.length; i++) {
      if (pn[i] instanceof JavaFileNode) {
        try {
          JotFile jf = jotPackages.getSourceFile( ( (JavaFileNode)pn[i]).getUrl());
          JotClass[] allClasses = jf.getClasses();
          for (int j = 0; j < allClasses.length; j++) {
            if (qualifiedClassName.equals(allClasses[j].getName())) {
              jotPackages.release(jf); // Release the file holding this class
              return allClasses[j];
            }
          }
          jotPackages.release(jf);
        }
        catch (ClassCastException ignore) {}
      }
    }
    return null;
  }

  /**
   * Generate the source code in a BeanInfo class.
   */
  public static void generateBeanInfo(BeanDesign design, JavaFileNode mainNode,
                                      ArrayList /*of BeanPropertyInfo*/props,
                                      String[] names, boolean genAdditional) {
    JotSourceFile sourceFile = null;
    JotSourceFile sf = null;
    try {
      JBProject project = design.getProject();
      JotPackages jotPackages = design.getPackageManager();
      sourceFile = jotPackages.getSourceFile(mainNode.getUrl());
      JotClass publicClass = getPublicClass(sourceFile);
      if (publicClass == null) {
        return;
      }
      String qualifiedClassName = publicClass.getName();
      // lastIndexOf returns -1 when there is no package, so the whole name is kept.
      // "com.acme.Clock" gives "Clock".
      String simpleClassName = qualifiedClassName.substring(qualifiedClassName.lastIndexOf('.') + 1);

      // create and retrieve the BeanInfo file
      FileNode node = (JavaFileNode)createNode(project, sourceFile.getPackage(),
                                               simpleClassName + "BeanInfo.java");
      node.getBuffer(); // necessary to initially load buffer data from created file
      sf = jotPackages.getSourceFile(node.getUrl());

      sf.setPackage(sourceFile.getPackage());
      sf.addImport("java.beans.*");
      // Any BeanInfo class already in the file is removed and rebuilt from scratch, so edits made
      // to it by hand are lost. beanInfoImpl is kept for the header-comment check near the end.
      JotClass beanInfoImpl = sf.getClass(simpleClassName + "BeanInfo");
      if (beanInfoImpl != null) {
        sf.removeClass(beanInfoImpl);
      }
      JotClassSource jcs = sf.addClass(null, false,
                                       simpleClassName + "BeanInfo", false);
      // extend SimpleBeanInfo for default implementations
      jcs.setSuperclass("SimpleBeanInfo");
      jcs.setModifiers(Modifier.PUBLIC);

      // Add the class instance field
      // the icon fields are always added, even if left uninitialized
      jcs.addField(null, false, "Class",
                   "beanClass").setInitializer(simpleClassName + ".class");

      // name 16x16 color-iconic filename@bean
      JotVariableDeclaration jvd = jcs.addField(null, false, "String",
                                                "iconColor16x16Filename");
      // if name is null or empty, the field stays uninitialized
      if (names[0] != null && names[0].length() > 0) {
         jvd.setInitializer("\"" + names[0] + "\"");
      }

      // name 32x32 color-iconic filename@bean
      jvd = jcs.addField(null, false, "String", "iconColor32x32Filename");
      if (names[1] != null && names[1].length() > 0) {
         jvd.setInitializer("\"" + names[1] + "\"");
      }

      // name 16x16 mono-iconic filename@bean
      jvd = jcs.addField(null, false, "String", "iconMono16x16Filename");
      if (names[2] != null && names[2].length() > 0) {
         jvd.setInitializer("\"" + names[2] + "\"");
      }

      // name 32x32 mono-iconic filename@bean
      jvd = jcs.addField(null, false, "String", "iconMono32x32Filename");
      if (names[3] != null && names[3].length() > 0) {
         jvd.setInitializer("\"" + names[3] + "\"");
      }

      // Add default constructor
      jcs.addConstructor(null, false).setModifiers(Modifier.PUBLIC);

      // Add method to return internal properties (just those implemented here)
      ArrayList ownProps = new ArrayList(); // List of BeanPropertyInfo
      // Only this class's own exposed properties get descriptors. Inherited ones are reached
      // through getAdditionalBeanInfo when genAdditional is set.
      for (int i = 0; i < props.size(); i++) {
        BeanPropertyInfo next = (BeanPropertyInfo)props.get(i);
        if (!next.inherited && next.exposed) { // only non-inherited, exposed properties
          ownProps.add(next);
        }
      }
      JotMethodSource jms = jcs.addMethod(null, false, "PropertyDescriptor[]",
                                          "getPropertyDescriptors");
      jms.setModifiers(Modifier.PUBLIC);

      if (ownProps.size() > 0) { // Use the fully-generated version
        JotTry jt = jms.getCodeBlock().addTryStatement(null, false, new String[] { "IntrospectionException ex" }, false);
        JotCodeBlock jct = jt.getCodeBlock(); // Add statements for each property
        for (int i = 0; i < ownProps.size(); i++) {
          BeanPropertyInfo nextProp = (BeanPropertyInfo)ownProps.get(i);
          // Each descriptor lives in a local named after the property. For example, property
          // "foreground" gives "_foreground".
          String nextStr = "_" + nextProp.name;
          String readerMethod = nextProp.readMethod != null ?
              ("\"" + nextProp.readMethod + "\"") :
              "null";
          String writerMethod = nextProp.writeMethod != null ?
              ("\"" + nextProp.writeMethod + "\"") :
              "null";
          jct.addStatement(null, false, "PropertyDescriptor " + nextStr +
                           " = new PropertyDescriptor(\"" + nextProp.name +
                           "\", beanClass, "
                           + readerMethod + ", " + writerMethod + ")");
          // add additional data if necessary
          if (nextProp.displayName != null) {
            jct.addStatement(null, false,
                             nextStr + ".setDisplayName(\"" +
                             nextProp.displayName + "\")");
          }
          if (nextProp.description != null) {
            jct.addStatement(null, false,
                             nextStr + ".setShortDescription(\"" +
                             nextProp.description + "\")");
          }
          if (nextProp.bound) {
            jct.addStatement(null, false, nextStr + ".setBound(true)");
          }
          if (nextProp.constrained) {
            jct.addStatement(null, false, nextStr + ".setConstrained(true)");
          }
          // A property whose editor is the default sentinel gets no setPropertyEditorClass call.
          // Any other value is written as a class literal.
          if (nextProp.propertyEditorClass != null &&
              !nextProp.propertyEditorClass.equals(defaultEditorString)) {
            jct.addStatement(null, false,
                             nextStr + ".setPropertyEditorClass(" +
                             nextProp.propertyEditorClass +
                             ".class)");
          }
          jct.addBlankLine(null, false);
        }

        JotVariableDeclaration arrVar = jct.addVariableDeclaration(null, false,
            "PropertyDescriptor[]", "pds");
        // Two properties a and b give "new PropertyDescriptor[] {\n\t<indent>_a,\n\t<indent>_b}".
        StringBuffer arrSB = new StringBuffer("new PropertyDescriptor[] {");
        String useIndent = JotCodeGen.getIndent(jct.getIndentLevel());
        for (int i = 0; i < ownProps.size(); i++) {
          BeanPropertyInfo nextProp = (BeanPropertyInfo)ownProps.get(i);
          if (i > 0) {
            arrSB.append(",");
          }
          arrSB.append("\n\t" + useIndent + "_" + nextProp.name);
        }
        arrSB.append("}");
        arrVar.setInitializer(arrSB.toString());
        jct.addReturnStatement(null, false, "pds");
        // catches[0] is the IntrospectionException clause requested when the try was created
        // above.
        JotCodeBlock catchBlock = jt.getCatches()[0].getCodeBlock();
        catchBlock.addMethodCall(null, false, "ex.printStackTrace", "");
        catchBlock.addReturnStatement(null, false, "null");
      }
      else { // Avoid the exception return
        jms.getCodeBlock().addStatement(null, false, true,
                                        "PropertyDescriptor[] pds = new PropertyDescriptor[] { }");
        jms.getCodeBlock().addReturnStatement(null, false, "pds");
      }

      // generate the getIcon(...) method
      jms = jcs.addMethod(null, false, "java.awt.Image", "getIcon");
      jms.setParameterText("int iconKind");
      jms.setModifiers(Modifier.PUBLIC);
      JotCodeBlock jcb = jms.getCodeBlock();

      // the switch body is generated as text, indented to the code block's level
      String switchString = "switch (iconKind) {";
      // The switch text is built by hand, so case labels and returns are indented from the code
      // block's own level.
      int switchOffset = JotCodeGen.addBasicOffset(jcb.getIndentLevel());
      String switchIndent = JotCodeGen.getIndent(switchOffset);
      String caseIndent = JotCodeGen.getIndent(JotCodeGen.addLabelOffset(
          switchOffset));
      switchString = switchString +
          "\n" + caseIndent + "case BeanInfo.ICON_COLOR_16x16:" + "\n" +
          switchIndent +
          "  return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;" +
          "\n" + caseIndent + "case BeanInfo.ICON_COLOR_32x32:" + "\n" +
          switchIndent +
          "  return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;" +
          "\n" + caseIndent + "case BeanInfo.ICON_MONO_16x16:" + "\n" +
          switchIndent +
          "  return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;" +
          "\n" + caseIndent + "case BeanInfo.ICON_MONO_32x32:" + "\n" +
          switchIndent +
          "  return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;" +
          "\n" + JotCodeGen.getIndentWhitespace(jcb.getIndentLevel()) + "}";
      jcb.addStatement(null, false, switchString);
      // Any iconKind not matched by the switch reaches this line and returns null.
      jcb.addStatement(null, false, "return null");

      // Optionally generate getAdditionalBeanInfo() for the superclass.
      if (genAdditional) {
        jms = jcs.addMethod(null, false, "BeanInfo[]",
                            "getAdditionalBeanInfo");
        jms.setModifiers(Modifier.PUBLIC);
        jcb = jms.getCodeBlock();
        jcb.addStatement(null, false,
                         "Class superclass = beanClass.getSuperclass()");
        JotTry jt = jcb.addTryStatement(null, false,
                                        new String[] { "IntrospectionException ex" },
                                        false);
        jt.getCodeBlock().addStatement(null, false,
                                       "BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass)");
        jt.getCodeBlock().addReturnStatement(null, false,
                                             "new BeanInfo[] { superBeanInfo }");
        jt.getCatches()[0].getCodeBlock().addMethodCall(null, false,
            "ex.printStackTrace", "");
        jt.getCatches()[0].getCodeBlock().addReturnStatement(null, false,
            "null");
      }

      // If the source file was just created, place the source
      // file comments in the file.
      if (beanInfoImpl == null) {
        generateHeaderComments(project, sf);
      }

      // finish up, release the class files
      jotPackages.commit(sf);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    finally {
      if (sf != null) {
        design.getPackageManager().release(sf);
      }
      if (sourceFile != null) {
        design.getPackageManager().release(sourceFile);
      }
    }
  }

  /**
   * Mark native change support when the class is a Swing JComponent.
   */
  private static void updateNativeChangeSupport(BeanDesign design,
      Class publicClass) {
    try {
      Class superClass = design.getPackageManager().loadClass(
          "javax.swing.JComponent");
      if (superClass.isAssignableFrom(publicClass)) {
        design.setNativeChangeSupported(true);
      }
      else {
        design.setNativeChangeSupported(false);
      }
    }
    catch (ClassNotFoundException ex1) {
    }
    catch (Exception ex) {
    }
  }

  /**
   * Scan the interfaces implemented by this class, and track all the listener
   * interfaces in the "events implemented" data.
   * Do this regardless of whether the current JDK knows about the
   * interface, since users can add listener interfaces of their own choosing.
   */
  private static void setImplementedInterfaces(BeanDesign design, JotClassSource publicClass, JavaFileNode myJFN) {
    ArrayList /*of CustomEventInfo*/classEvents = new ArrayList();
    ArrayList /*of String*/interfaces = new ArrayList();

    JotType[] allInterfaces = publicClass.getInterfaces();
    if (allInterfaces != null) {
      for (int i = 0; i < allInterfaces.length; i++) {
        // Interfaces are resolved in the file's scope. Any that cannot be resolved are dropped
        // from both lists.
        String intfName = getFullType(design, myJFN, allInterfaces[i].getName());
        if (intfName != null) {
          interfaces.add(intfName);
          // For any listener interfaces (assumed to end in "Listener"), add them to
          // lists of events
          if (intfName.endsWith("Listener")) {
            // "java.awt.event.ActionListener" gives event "Action", package "java.awt.event",
            // listener "ActionListener".
            String pkgName = JotNames.getPackageFromFullClassName(intfName);
            String className = JotNames.getShortClassName(intfName);
            int defaultSuffix = className.lastIndexOf("Listener");
            CustomEventInfo cei = new CustomEventInfo(className.substring(0, defaultSuffix),
                                                      pkgName, "", className);
            if (cei != null && !classEvents.contains(cei)) {
              cei.listenerEvent = true;
              classEvents.add(cei);
            }
          }
        }
      }
    }
    design.setImplementedInterfaces(interfaces);
    design.setListenerEvents(classEvents);

    for (int i = 0; i < interfaces.size(); i++)
      ;
    for (int i = 0; i < classEvents.size(); i++)
      ;
  }

  /**
   * Build event info from an add...Listener or remove...Listener method,
   * or return null if the method is not one.
   */
  private static CustomEventInfo listenerEventFromMethod(BeanDesign design, JotMethod jm) {
    String methodName = jm.getName();
    if (methodName.endsWith("Listener")) {
      String useName;
      if (methodName.startsWith("add")) {
        // "addActionListener" gives "Action". A method named exactly "addListener" gives an empty
        // event name.
        useName = methodName.substring("add".length(),
                                       methodName.length() - "Listener".length());
      }
      else if (methodName.startsWith("remove")) {
        useName = methodName.substring("remove".length(),
                                       methodName.length() - "Listener".length());
      }
      else { // Not a listener method
        return null;
      }

      // Get the full name of the type
      JotParameter[] args = jm.getParameters();
      if (args.length != 1) {
        return null;
      }
      JotParameter onlyParam = args[0];
      String fullName = onlyParam.getType().getName();
      // An unqualified parameter type is resolved in the scope of the design's main node.
      if (fullName.indexOf('.') == -1) {
        fullName = getFullType(design, design.getNode(), fullName);
      }
      String pkgName = JotNames.getPackageFromFullClassName(fullName);
      String className = JotNames.getShortClassName(fullName);
      return new CustomEventInfo(useName, pkgName, "", className);
    }

    return null;
  }

  private static void setEventInfo(BeanDesign design, JotMethod[] allMethods, BeanInfo inheritedBeanInfo) {
    // Inherited events
    ArrayList /*of CustomEventInfo*/ events = new ArrayList();
    EventSetDescriptor[] eventSets = null;
    // If the superclass BeanInfo is missing or throws, eventSets stays null and no inherited
    // events are recorded.
    if (inheritedBeanInfo != null) {
      try {
        eventSets = inheritedBeanInfo.getEventSetDescriptors();
      }
      catch (Exception ex) {
        if (ex instanceof ClassNotFoundException) {
          ex.printStackTrace();
        }
      }
    }

    if (eventSets != null) {
      for (int i = 0; i < eventSets.length; i++) {
        EventSetDescriptor next = eventSets[i];
        Class listenerClass = next.getListenerType();
        String fullName = listenerClass.getName();
        String pkgName = JotNames.getPackageFromFullClassName(fullName);
        String className = JotNames.getShortClassName(fullName);
        // Event set names start lower case. Capitalizing matches the form taken from add/remove
        // method names, so "propertyChange" becomes "PropertyChange".
        events.add(new CustomEventInfo(capitalize(next.getName()),
                                           pkgName, "", className));
      }
    }

    // Events implemented
    ArrayList /*of CustomEventInfo*/ listeners = new ArrayList();
    // Only public, non-static, void add...Listener and remove...Listener methods count. The add
    // and remove of the same event are folded together by CustomEventInfo's equals.
    for (int i = 0; i < allMethods.length; i++) {
      int mod = allMethods[i].getModifiers();
      if (Modifier.isStatic(mod) || !Modifier.isPublic(mod)) {
        continue;
      }
      String rt = allMethods[i].getReturnType().getName();
      if (rt == null || !rt.equals("void")) {
        continue;
      }

      CustomEventInfo myEvent = listenerEventFromMethod(design, allMethods[i]);
      if (myEvent != null) {
        if (!listeners.contains(myEvent)) {
          myEvent.sourceEvent = true;
          listeners.add(myEvent);
        }
      }
    }

    design.setSuperEvents(events);
    design.setSourceEvents(listeners);
  }

  /**
   * Collect inherited properties from the superclass BeanInfo and the
   * properties declared by this class's methods.
   */
  private static void setPropertyInfo(BeanDesign design, JotMethod[] allMethods, BeanInfo inheritedBeanInfo) {
    // Look for inherited properties using introspection
    ArrayList /*of BeanPropertyInfo*/ inheritedProps = new ArrayList();
    PropertyDescriptor[] propDescriptors = null;

    if (inheritedBeanInfo != null) {
      try {
        propDescriptors = inheritedBeanInfo.getPropertyDescriptors();
      }
      catch (Exception ex) {
        if (ex instanceof ClassNotFoundException) {
          ex.printStackTrace();
        }
      }
    }

    // Create lists of inherited properties.
    if (propDescriptors != null) {
      for (int i = 0; i < propDescriptors.length; i++) {
        BeanPropertyInfo myInfo = new BeanPropertyInfo();
        PropertyDescriptor nextProp = propDescriptors[i];
        if (nextProp == null || nextProp.getPropertyType() == null) {
          continue; // It's possible for types to be null.
        }
        myInfo.inherited = true;
        myInfo.name = nextProp.getName();
        myInfo.type = nextProp.getPropertyType().getName(); // Get type name

        // Strip java.lang if possible
        String pack = JotNames.getPackageFromFullClassName(myInfo.type);
        if (pack != null && pack.equals("java.lang")) {
          myInfo.type = JotNames.getShortClassName(myInfo.type);
        }

        myInfo.readMethod = nextProp.getReadMethod() != null ?
            nextProp.getReadMethod().getName() : null;
        myInfo.writeMethod = nextProp.getWriteMethod() != null ?
            nextProp.getWriteMethod().getName() : null;
        myInfo.bound = nextProp.isBound();
        myInfo.constrained = nextProp.isConstrained();
        // Hidden descriptors are kept, but they are marked as not exposed.
        myInfo.exposed = !nextProp.isHidden();
        myInfo.displayName = nextProp.getDisplayName();
        myInfo.description = nextProp.getShortDescription();
        Class propEditor = nextProp.getPropertyEditorClass();
        if (propEditor != null) {
          myInfo.propertyEditorClass = propEditor.getName();
        }
        else {
          myInfo.propertyEditorClass = defaultEditorString;
        }

        inheritedProps.add(myInfo);
      }
    }

    // Look for reader/writer methods in this class Next, create lists of
    // additional properties
    ArrayList /*of BeanPropertyInfo*/ myProps = collectProperties(allMethods);
    design.setSuperPropertyInfo(inheritedProps);
    design.setPropertyInfo(myProps);

  }

  /**
   * Get the public class from a given source file, or null if none found.
   */
  public static JotClassSource getPublicClass(JotSourceFile sf) {
    if (sf == null) {
      return null;
    }
    JotClass[] allClasses = sf.getClasses();
    JotClass mainClass = null;
    for (int i = 0; i < allClasses.length; i++) {
      int mod = allClasses[i].getModifiers();
      // Find the first class that is public
      if ( (mod & Modifier.PUBLIC) != 0) {
        mainClass = allClasses[i];
        break;
      }
    }
    return (JotClassSource) mainClass;
  }

  /**
   * Read an .java file in the project to initialize the list of properties,
   * events, and supported interfaces.  Also set the bean name, super name,
   * and package name.
   */
  public static boolean readNode(BeanDesign design, JBProject jbp, JavaFileNode myJFN) {
    JBPackages jotPackages = (JBPackages) jbp.getJotPackages();
    jotPackages.checkClassLoader();
    JotSourceFile sf = jotPackages.getSourceFile(myJFN.getUrl());
    JotClassSource mainClass = getPublicClass(sf);
    if (mainClass == null) {
      if (sf != null) {
        jotPackages.release(sf);
      }
      return false;
    }
    JotMethod[] allMethods = mainClass.getDeclaredMethods();

    Class superClass = null;
    BeanInfo inheritedBeanInfo = null;
    try {
      String superClassName = mainClass.getSuperclass().getJotClass().getName();
      superClass = jotPackages.loadClass(superClassName);
    }
    catch (ClassNotFoundException | NullPointerException ex) {}

    try {
      // Introspector.getBeanInfo(Class) covers the superclass and all its ancestors up to Object,
      // so inherited entries include Object's "class" property.
      inheritedBeanInfo = Introspector.getBeanInfo(superClass);
    }
    catch (IntrospectionException | NullPointerException ex) {}

    // These run in this order: properties, then events, then interfaces. The earlier setters fill
    // design data the later steps work alongside.
    setPropertyInfo(design, allMethods, inheritedBeanInfo); // Initializes other global data structures
    setEventInfo(design, allMethods, inheritedBeanInfo);
    setImplementedInterfaces(design, mainClass, myJFN);

    design.setBeanName(JotNames.getShortClassName(mainClass.getName()));
    design.setPackageName(sf.getPackage());
    // The superclass name is resolved in the file's scope, and a java.lang prefix is dropped. For
    // example, "java.lang.Object" gives "Object".
    design.setSuperName(getFullType(design, myJFN,
                                    mainClass.getSuperclass().getName()));
    design.getPackageManager().release(sf); // Release the file holding this class
    return true;
  }

}
