/*
 * Generates the EJB home and remote interface sources for a bean by reading the bean's parsed
 * source through the project's JotPackages and writing new interface files into the bean's
 * package. generateEjbInterfaces first puts javax.ejb.EJBHome on the project's full path, then
 * builds the home interface, then the remote interface, both from the same EJBInterfaceOptions.
 * Each builder finds its target file with makeFileUrl and replaces any class of the same name in
 * it. It then declares methods whose parameter, return and exception types are resolved by
 * getFullType, importing each qualified non-primitive name. Finally it commits and releases the
 * source file. Each builder catches and prints its own exceptions, so one interface can be written
 * while the other is not.
 */
package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.jbx.BasicClassWizard;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class EJBInterfaceGenerator {

  /** Returns a File URL based upon the project's first source path, the package,
   *  and the local file name.
   *
   */
  public static Url makeFileUrl(JBProject project, String pkg, String localName) {
    // The path is built as text: the file part of the first source path, then the package with
    // dots turned into slashes, then the local name. For example, source path /p/src, package
    // com.x and FooHome.java give /p/src/com/x/FooHome.java. Any exception is printed and null is
    // returned.
    try {
      Url[] packages = project.getPaths().getSourcePath();
      String pkgUrl = "";
      // With no source path, pkgUrl stays empty, so the result starts with "/" at the file system
      // root.
      if (packages.length > 0) {
        pkgUrl = packages[0].getFile();
      }
      // A null or empty package adds no directories, and the file sits directly under the source
      // root.
      if (pkg != null && pkg.length() > 0) {
        pkgUrl += '/' + pkg.replace('.', '/');
      }
      pkgUrl += '/' + localName;
      File f = new File(pkgUrl);

      return new Url(f);
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static FileNode createNode(JBProject project, String pkg, String localName) {
    // The node is parented to the project right after it is fetched.
    FileNode newNode = project.getNode(makeFileUrl(project, pkg, localName));
    newNode.setParent(project);
    return newNode;
  }

  public static boolean nodeExists(JBProject project, String pkg, String localName) {
    // Checks whether the file exists on disk through VFS, at the same location createNode would
    // use.
    return VFS.exists(makeFileUrl(project, pkg, localName));
  }

  public static String getFullType(JotPackages InterfaceJotPackages, JavaFileNode theNode, String typeName) {
    // Looks up typeName as seen from the bean's source file. The class's name is returned when one
    // is found, and typeName is returned unchanged otherwise.
    JotClass jc = InterfaceJotPackages.getClass(InterfaceJotPackages.getSourceFile(theNode.getUrl()),
        typeName, 0);
    if (jc != null && jc.getName() != null) {
      return jc.getName();
    }
    return typeName;
  }

  public static JotClassSource getPublicClass(JotSourceFile bean) {
    // Returns the first class in declaration order that has the PUBLIC modifier. A null file, or a
    // file with no public class, yields null.
    if (bean == null) {
      return null;
    }
    JotClass[] classes = bean.getClasses();
    for (int i = 0; i < classes.length; ++i) {
      if ( (classes[i].getModifiers() & Modifier.PUBLIC) != 0) {
        return (JotClassSource) classes[i];
      }
    }
    return null;
  }

  public static String[] getPublicMembers(JotClassSource cls) {
    ArrayList publicVars = new ArrayList();

    JotField[] afields = cls.getDeclaredFields();
    for (int j = 0; j < afields.length; j++) {
      JotField aField = afields[j];
      int mod = aField.getModifiers();
      // Keeps only fields that are public, not final and not static. The names keep the order
      // given by getDeclaredFields, and the result is an empty array when none match.
      if ( (mod & Modifier.PUBLIC) != 0 && (mod & Modifier.FINAL) == 0
          && (mod & Modifier.STATIC) == 0) {
        publicVars.add(aField.getMemberName());
      }
    }
    String[] sta = new String[publicVars.size()];
    for (int i = 0; i < sta.length; ++i) {
      sta[i] = (String) publicVars.get(i);
    }
    return sta;
  }

  public static JotMethod[] getExposeMethods(JotClassSource cls) {
    ArrayList al = new ArrayList();
    JotMethod[] allMethods = cls.getDeclaredMethods();
    for (int i = 0; i < allMethods.length; ++i) {
      JotMethod aMethod = allMethods[i];
      // Keeps declared public methods, dropping any whose name starts with "ejb" (which covers
      // ejbCreate, ejbFind and the like) and the listed context and transaction callbacks.
      // Inherited methods are never looked at. The result order follows getDeclaredMethods, which
      // matters because selectedMethods is matched to this array by index.
      if ( (aMethod.getModifiers() & Modifier.PUBLIC) != 0
          && ! (aMethod.getName().startsWith("ejb")
                || aMethod.getName().equals("setEntityContext")
                || aMethod.getName().equals("unsetEntityContext")
                || aMethod.getName().equals("setSessionContext")
                || aMethod.getName().equals("afterBegin")
                || aMethod.getName().equals("beforeCompletion")
                || aMethod.getName().equals("afterCompletion"))) {
        al.add(aMethod);
      }
    }
    JotMethod[] jma = new JotMethod[al.size()];
    for (int i = 0; i < jma.length; ++i) {
      jma[i] = (JotMethod) al.get(i);
    }
    return jma;
  }

  private static void generateRemoteInterface(EJBInterfaceOptions options) {
    try {
      JBProject P = (JBProject) options.getNode().getProject();
      JotPackages InterfaceJotPackages = P.getJotPackages();
      JotFile bean = options.getSrcFile();
      FileNode RemoteInterfaceNode = createNode(P, bean.getPackage(),
                                                options.getRemoteName() + ".java");
      // The buffer is requested before JotPackages is asked for the source file at the same URL.
      // The returned buffer itself is not used.
      RemoteInterfaceNode.getBuffer();
      JotSourceFile RemoteInterface = InterfaceJotPackages.getSourceFile(
          RemoteInterfaceNode.getUrl());

      RemoteInterface.setPackage(bean.getPackage());
      RemoteInterface.addImport("java.rmi.*");
      RemoteInterface.addImport("javax.ejb.*");

      JotClass jc = RemoteInterface.getClass(options.getRemoteName());
      if (jc != null) {
        RemoteInterface.removeClass(jc);
      }
      JotClassSource ri = RemoteInterface.addClass(null, // JavaDoc
          false, // isFinal
          options.getRemoteName() + " extends EJBObject", // Class Name + extends
          true); // isInterface
      ri.setModifiers(Modifier.PUBLIC);
      JotMethod inext[] = options.getExposeMethods();
      boolean selMethods[] = options.getSelectedMethods();
      for (int i = 0; i < inext.length; ++i) {
        // selMethods is read at the same index as inext, so it must be at least as long as the
        // exposed-method array. If it is shorter, the index exception lands in the catch below.
        if (selMethods[i]) {
          JotMethod m = inext[i];
          String returnType = m.getReturnType().getName();
          String fullReturnType = getFullType(InterfaceJotPackages, options.getNode(), returnType);
          // Only qualified non-primitive names are imported; the declaration then uses the short
          // name. For example, java.util.Date adds an import and is written as Date, while int, or
          // a name with no dot, is written as is with no import.
          if (!JotNames.isPrimitive(fullReturnType) && fullReturnType.indexOf('.')!=-1) {
            RemoteInterface.addImport(fullReturnType);
          }
          JotMethodSource mc = ri.addMethodDeclaration(null, // JavaDoc,
              false, // isFinal
              JotNames.getShortClassName(fullReturnType), // Return type
              m.getName()); // MethodName
          mc.setModifiers(Modifier.PUBLIC);
          JotParameter[] jp = m.getParameters();
          for (int j = 0; j < jp.length; ++j) {
            String paramType = jp[j].getType().getName();
            String fullSupportingTypeName = getFullType(InterfaceJotPackages,
                options.getNode(), paramType);
            if (!JotNames.isPrimitive(fullSupportingTypeName) && fullSupportingTypeName.indexOf('.')!=-1) {
              RemoteInterface.addImport(fullSupportingTypeName);
            }
            mc.addParameter(null, false, JotNames.getShortClassName(fullSupportingTypeName),
                jp[j].getName());
          }
          JotType[] throwSpecifiers = m.getThrowSpecifiers();
          for (int j = 0; j < throwSpecifiers.length; ++j) {
            String exception = throwSpecifiers[j].getJotClass().getName();
            String fullSupportingTypeName = getFullType(InterfaceJotPackages,
                options.getNode(), exception);
            // Exception types skip the primitive test and are imported whenever the resolved name
            // contains a dot.
            if (fullSupportingTypeName.indexOf('.')!=-1) {
              RemoteInterface.addImport(fullSupportingTypeName);
            }
            mc.addThrowSpecifier(null, false, JotNames.getShortClassName(fullSupportingTypeName));
          }
          // Each generated method also declares RemoteException, which resolves through the
          // java.rmi.* import added above.
          mc.addThrowSpecifier(null, false, "RemoteException");
        }
      }

      if (jc == null) {
        BasicClassWizard.generateHeaderComments(P, RemoteInterface);
      }
      // Changes are committed before the source file is released. Neither call is reached if an
      // earlier step threw.
      InterfaceJotPackages.commit(RemoteInterface);
      InterfaceJotPackages.release(RemoteInterface);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void generateHomeInterface(EJBInterfaceOptions options) {
    try {
      JBProject P = (JBProject) options.getNode().getProject();
      JotPackages InterfaceJotPackages = P.getJotPackages();
      JotSourceFile bean = options.getSrcFile();
      // The home file goes in the package read from the bean source file, which is the same
      // package the remote interface uses.
      FileNode HomeInterfaceNode = createNode(P, bean.getPackage(), options.getHomeName() + ".java");
      HomeInterfaceNode.getBuffer();
      JotSourceFile HomeInterface = InterfaceJotPackages.getSourceFile(HomeInterfaceNode.getUrl());
      HomeInterface.setPackage(bean.getPackage());
      HomeInterface.addImport("java.rmi.*");
      HomeInterface.addImport("javax.ejb.*");

      // As with the remote interface, an existing class of this name is removed and rebuilt, and
      // jc later decides whether header comments are written.
      JotClass jc = HomeInterface.getClass(options.getHomeName());
      if (jc != null) {
        HomeInterface.removeClass(jc);
      }

      JotClassSource HomeInterfaceCls = HomeInterface.addClass(null, // Class JavaDoc Text
          false, // isFinal?
          options.getHomeName() + " extends EJBHome", // Class name + extensions
          true); // Is Interface?
      HomeInterfaceCls.setModifiers(Modifier.PUBLIC);

      // Use the public bean class
      JotMethod [] allMethods = getPublicClass(bean).getDeclaredMethods();

      // Create Matching methods to EJBCreate() methods
      for (int i = 0; i < allMethods.length; ++i) {
        JotMethod m = allMethods[i];
        // Methods are taken from the bean's public class, not from the options' exposed methods.
        // If the bean has no public class, the lookup above throws into the catch and nothing is
        // committed.
        if ( (m.getModifiers() & Modifier.PUBLIC) == 0) {
          continue;
        }
        String name = m.getName();
        // Only a public method named exactly ejbCreate maps to a home method. For example,
        // ejbCreate(String id) throws CreateException becomes "create(String id) throws
        // CreateException, RemoteException", returning the remote type.
        if ( !name.equals("ejbCreate")) {
          continue;
        }
        JotMethodSource mc = HomeInterfaceCls.addMethodDeclaration(null, // JavaDoc Comment for Method
            false, // isFinal?
            options.getRemoteName(), // The Return Value
            "create"); // Name of Method
        mc.setModifiers(Modifier.PUBLIC);
        JotParameter[] jp = m.getParameters();
        for (int j = 0; j < jp.length; ++j) {
          String paramType = jp[j].getType().getName();
          String fullSupportingTypeName = getFullType(InterfaceJotPackages,
                                                      options.getNode(),
                                                      paramType);
          if (!JotNames.isPrimitive(fullSupportingTypeName) && fullSupportingTypeName.indexOf('.')!=-1) {
            HomeInterface.addImport(fullSupportingTypeName);
          }
          mc.addParameter(null, false, JotNames.getShortClassName(fullSupportingTypeName),
                          jp[j].getName());
        }
        JotType[] throwSpecifiers = m.getThrowSpecifiers();
        for (int j = 0; j < throwSpecifiers.length; ++j) {
          String exception = throwSpecifiers[j].getJotClass().getName();
          String fullSupportingTypeName = getFullType(InterfaceJotPackages,
                                                      options.getNode(),
                                                      exception);
          if (fullSupportingTypeName.indexOf('.')!=-1) {
            HomeInterface.addImport(fullSupportingTypeName);
          }
          mc.addThrowSpecifier(null, false, JotNames.getShortClassName(fullSupportingTypeName));
        }
        mc.addThrowSpecifier(null, false, "RemoteException");
      }

      // For an ENTITY Bean, add an autogenerated primary key finder method
      // unless a matching findByPrimaryKey() is already defined.
      boolean generateFindByPrimaryKey = true;

      // Start EntityBean specific finder methods...
      if (options.getBeanType() == EJBInterfaceOptions.ENTITY) {
        // Every method whose name starts with ejbFind becomes a finder, with no public check in
        // this loop. For example, a method named ejbFindByName(String n) that returns Collection
        // becomes Collection findByName(String n), and java.util.* is imported. Any other return
        // type maps to the remote interface name.
        for (int i = 0; i < allMethods.length; ++i) {
          JotMethod m = allMethods[i];
          String ReturnTypeName;
          String name = m.getName();
          if ( !name.startsWith("ejbFind")) {
            continue;
          }
          // The prefix is swapped, so ejbFindByPrimaryKey becomes findByPrimaryKey.
          name = "find" + name.substring("ejbFind".length());

          JotMethodSource mc;
          String returnTypeName = m.getReturnType().getName();
          // endsWith also matches qualified names such as java.util.Enumeration.
          if (returnTypeName.endsWith("Enumeration")) {
            ReturnTypeName = "Enumeration";
            HomeInterface.addImport("java.util.*");
          }
          else if (returnTypeName.endsWith("Collection")) {
            ReturnTypeName = "Collection";
            HomeInterface.addImport("java.util.*");
          }
          else {
            ReturnTypeName = options.getRemoteName();
          }
          mc = HomeInterfaceCls.addMethodDeclaration(null, // JavaDoc Comment for Method
                                                     false, // isFinal?
                                                      ReturnTypeName, // The Return Type of method
                                                      name); // Method name
          mc.setModifiers(Modifier.PUBLIC);

          JotParameter[] jp = m.getParameters();
          for (int j = 0; j < jp.length; ++j) {
            String paramType = jp[j].getType().getName();
            String fullSupportingTypeName = getFullType(InterfaceJotPackages,
                                                        options.getNode(),
                                                        paramType);
            if (generateFindByPrimaryKey) {
              // The generated finder is suppressed only by a one-parameter findByPrimaryKey whose
              // resolved parameter type equals getPrimaryKeyClassName exactly as strings, so both
              // must be written the same way.
              if (jp.length == 1 && name.equals("findByPrimaryKey") &&
                  fullSupportingTypeName.equals(options.getPrimaryKeyClassName())) {
                generateFindByPrimaryKey = false;
              }
            }
            if (!JotNames.isPrimitive(fullSupportingTypeName) && fullSupportingTypeName.indexOf('.')!=-1) {
              HomeInterface.addImport(fullSupportingTypeName);
            }
            mc.addParameter(null, false, JotNames.getShortClassName(fullSupportingTypeName),
                            jp[j].getName());

          }
          JotType[] throwSpecifiers = m.getThrowSpecifiers();
          for (int j = 0; j < throwSpecifiers.length; ++j) {
            String exception = throwSpecifiers[j].getJotClass().getName();
            String fullSupportingTypeName = getFullType(InterfaceJotPackages,
                                                        options.getNode(),
                                                        exception);
            if (fullSupportingTypeName.indexOf('.')!=-1) {
              HomeInterface.addImport(fullSupportingTypeName);
            }
            mc.addThrowSpecifier(null, false, JotNames.getShortClassName(fullSupportingTypeName));
          }
          mc.addThrowSpecifier(null, false, "RemoteException");
        }
        // When no matching finder was seen, this adds findByPrimaryKey(PK primaryKey) returning
        // the remote type and throwing only RemoteException. The primary key type is resolved and
        // imported like any other parameter type.
        if (generateFindByPrimaryKey) {
          JotMethodSource mc = HomeInterfaceCls.addMethodDeclaration(null, // JavaDoc Comment
                                                                      false, // isFinal?
                                                                     options.getRemoteName(), // The Return Type
                                                                     "findByPrimaryKey");
          mc.setModifiers(Modifier.PUBLIC);
          String fullSupportingTypeName = getFullType(InterfaceJotPackages,
                                                      options.getNode(),
                                                      options.getPrimaryKeyClassName());

          if (!JotNames.isPrimitive(fullSupportingTypeName) && fullSupportingTypeName.indexOf('.')!=-1) {
            HomeInterface.addImport(fullSupportingTypeName);
          }
          mc.addParameter(null, false, JotNames.getShortClassName(fullSupportingTypeName),
                          "primaryKey");
          mc.addThrowSpecifier(null, false, "RemoteException");
        }
      }
      // End EntityBean Specific Finder Methods

      if (jc == null) {
        // Header comments are added only when the class did not exist before.
        BasicClassWizard.generateHeaderComments(P, HomeInterface);
      }
      InterfaceJotPackages.commit(HomeInterface);
      InterfaceJotPackages.release(HomeInterface);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void generateEjbInterfaces(EJBInterfaceOptions options) {
    JBProject P = (JBProject) options.getNode().getProject();
    // javax.ejb.EJBHome is put on the project's full path before either interface is generated.
    P.getPaths().putClassOnFullPath("javax.ejb.EJBHome");
    // Home is generated before remote. Each call catches its own exceptions, so a failure in the
    // first does not stop the second.
    generateHomeInterface(options);
    generateRemoteInterface(options);
  }
}
