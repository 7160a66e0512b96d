package com.borland.jbuilder.wizard.method;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.primetime.util.Strings;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Maps here are keyed by the signature strings built in MethodNode.
 */
class StubGenerator
{

  static Class helperClass;
  static Class auxClass;
  HashMap implemented = new HashMap();
  DefaultMutableTreeNode root;
  HashMap methodsByName = new HashMap();

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  //
  // Resolve the specified class name
  //
  static JotClass resolveClass(String className, JotClass base)
  {
    JotClass theClass = null;
    JotFile theFile = base.getFile();
    JotPackages packages = theFile.getPackageManager();

    // Classes parsed from source are looked up through their file first and then with a second
    // lookup. Other classes get one lookup.
    if (base instanceof JotClassSource)
    {
      JotSourceFile src = (JotSourceFile) theFile;
      theClass = packages.getClass(src, className, 0);
      // not found through the source file: search again
      if (theClass == null)
      {
        theClass = packages.getClass(className, 2);
      }
    }
    else
    {
      theClass = packages.getClass(className, 0);
    }
    // May be null when no lookup finds the name.
    return theClass;
  }

  //
  // Generate method stubs for the specified JotMethod instances
  // - the first reference is the target class (class definition passed in)
  //   to which we add the methods with JotClassSource.addMethod()
  // - if addComment==true add a TODO: comment to each stub.
  //
  static void generateStubs(JotClassSource theClass, JotMethod[] methods, boolean addComment)
  {
    // Any exception ends generation silently, and stubs added before it stay in the class.
    try
    {
      JotType base = theClass.getSuperclass();
      JotSourceFile srcFile = theClass.getDeclaringFile();
      // cache the package name, so we do not have to get it for each reference
      String thisPackage = srcFile.getPackage();
      if (base != null)
        base.getName();

      for (int i = 0; i < methods.length; i++)
      {
        if (methods[i] != null) {
          JotMethod theMethod = methods[i];
          String mtype = theMethod.getReturnType().getName();
          // add the required imports...
          int sep = mtype.lastIndexOf('.');
          if (sep > 0)
          {
            if (!mtype.substring(0, sep).equals("java.lang")) {
              String imp = mtype;
              if (imp.endsWith("[]"))
                imp = imp.substring(0, imp.length() - 2);
              srcFile.addImport(imp);
            }
            mtype = mtype.substring(sep + 1);
          }
          JotMethodSource theStub = theClass.addMethod(null, false,
            mtype, theMethod.getName());
          // remove the abstract and native modifiers
          int mod = theMethod.getModifiers();
          // Abstract and native are cleared so the stub can carry a body, so abstract protected
          // becomes protected.
          theStub.setModifiers(mod & ~(Modifier.ABSTRACT | Modifier.NATIVE));
          //
          // pass the parameter text as is..
          String sParmList = buildParameterText(srcFile, theMethod, true, true);
          if (sParmList.length() > 0)
            theStub.setParameterText(sParmList);

          JotType[] e = theMethod.getThrowSpecifiers();
          for (int t = 0; t < e.length; t++)
            theStub.addThrowSpecifier(null, false, e[t].getName());
          //
          // get the CodeBlock for the method we just added
          //
          JotCodeBlock stmts = theStub.getCodeBlock();
          //
          // get basic info to implement the stub
          //
          JotClass decl = theMethod.getDeclaringClass();
          //
          // if the method's declaring type is not qualified, do not import its package...
          //
          String package_ = decl.getName();
          int ind = package_.lastIndexOf('.');
          // A declaring class with no package adds no import. Its own package and java.lang are
          // skipped too.
          if (ind > 0) {
            String pkg = package_.substring(0, ind);
            if (!pkg.equals("java.lang") && !pkg.equals(thisPackage))
            {
              srcFile.addImport(pkg + ".*");
            }
          }

          if (addComment)
          {
            //
            // build the comment that defines where this stub comes from...
            //
            String className = decl.getName();
            String action = ErrorMessages.getString(11);
            String isAbs = "";
            // Abstract methods take the other action word and an " abstract" suffix in the
            // comment.
            if (Modifier.isAbstract(mod)) {
              isAbs = " abstract";
              action = ErrorMessages.getString(10);
            }
            //
            // actually build the comment. Replace the placeholders in the
            // template with the proper components...
            //
            stmts.addComment(null, false, 1,
                             Strings.format(ErrorMessages.getString(9),
                                            new String[]{action, className, isAbs}));
          }
          //
          // For non-abstract methods, provide fallback implementation
          //
          String parms = buildParameterTextFor(theMethod, true, false);
          // Abstract methods get only the comment, since there is no super implementation to call.
          if (!Modifier.isAbstract(mod)) {
            if (mtype.equals("void"))
            {
              stmts.addStatement(null, false, "super." + theMethod.getName() + "(" + parms + ")");
            }
            else
            {
              stmts.addStatement(null, false, "return super." + theMethod.getName()
                                 + "(" + parms + ")");
            }
          }
        }
      }
    }
    catch (Exception ex)
    {
      return;
    }
  }

  //
  // Return an array list that contains the inheritance chain
  //
  static ArrayList getInheritanceChain(JotClass theClass)
  {
    // The chain starts with the class itself, then its superclasses. For example, C extends B
    // extends A gives [C, B, A, java.lang.Object].
    JotClass currentClass = theClass;
    HashMap alreadySeen = new HashMap();
    ArrayList inheritanceChain = new ArrayList();
    String baseClass;
    do
    {
      // stop if the class is already in the list, to avoid an endless loop...
      String currentName = currentClass.getName();
      if (alreadySeen.get(currentName) == null) {
        alreadySeen.put(currentName, currentClass);
        inheritanceChain.add(currentClass);
      }
      else
        return inheritanceChain;

      JotType bt = currentClass.getSuperclass();
      // set whatever the base class supposed to be, possibly "null"
      baseClass = bt == null ? null : bt.getName();
      // if the base class info is invalid, use Object instead...
      if (baseClass == null || baseClass.equals("null"))
      {
        // Object itself gets nothing appended. Any other class without a usable superclass is
        // closed off with java.lang.Object.
        if (!currentName.equals("Object") && !currentName.equals("java.lang.Object")) {
          JotClass baseObject = resolveClass("java.lang.Object", currentClass);
          alreadySeen.put(baseObject.getName(), baseObject);
          inheritanceChain.add(baseObject);
        }
        return inheritanceChain;
      }
      // A superclass that cannot be resolved ends the loop, and the chain keeps the classes found
      // so far.
      currentClass = resolveClass(baseClass, currentClass);
    }
    while (currentClass != null);

    if (currentClass == null &&
        !(baseClass == null || baseClass.equals("null")))
      // the user may want to know that some base class has probably failed to be
      // found. If currentClass == null we've found a base class
      // name but no class definition. Otherwise the base class name
      // itself was = "null"
      Strings.format(ErrorMessages.getString(2), new String[] { baseClass });
    return inheritanceChain;
  }

  //
  // build the text for a parameter list
  //
  static String buildParameterText(JotSourceFile sourceFile, JotMethod theMethod,
                                   boolean addTypes, boolean useFullQualifiers)
  {
    //
    // the parameters are appended one by one, separated by commas
    String parmList = "";
    String typeBefore = "";
    // Only unnamed parameters are counted, so a list of one named and two unnamed parameters gets
    // parm1 and parm2.
    int parmNo = 1; // numbers the parameters that have no name
    JotClass decl = theMethod.getDeclaringClass();
    //
    // build the list of parameters...
    //
    JotParameter[] theParams = theMethod.getParameters();
    for (int i = 0; i < theParams.length; i++)
    {
      // get the information out of the parameter definition, name and type can be empty strings
      String sParmName = theParams[i].getName();
      String sParmType = theParams[i].getType().getName();
      // need to populate the type information...
      if (sParmType != null && !sParmType.equals("") && useFullQualifiers)
      {
        int sep = sParmType.lastIndexOf('.');
        if (sep > 0)
        {
          // Imports are added only when a source file is given. buildParameterTextFor passes none.
          if (sourceFile != null && !sParmType.substring(0, sep).equals("java.lang"))
          {
            String imp = sParmType;
            if (imp.endsWith("[]"))
              imp = imp.substring(0, imp.length() - 2);
            sourceFile.addImport(imp);
          }
          sParmType = sParmType.substring(sParmType.lastIndexOf('.') + 1);
        }
      }
      else
        sParmType = "";

      if (sParmName == null || sParmName.equals("")) {
        sParmName = "parm" + String.valueOf(parmNo);
        parmNo++;
      }
      //
      // append to parameter list...
      //
      if (parmList.length() > 1)
        parmList = parmList + ", ";
      if (addTypes) {
        parmList = parmList + typeBefore + sParmType + " " +
                   sParmName;
      }
      else
        parmList = parmList + sParmType;
    }
    return parmList;
  }

  //
  // return the parameter text for a method, without adding imports to a source file
  //
  static String buildParameterTextFor(JotMethod theMethod, boolean addTypes,
                                      boolean useFullQualifiers)
  {
    return buildParameterText(null, theMethod, addTypes, useFullQualifiers);
  }

  //
  // Collect the abstract methods that are not implemented further down the chain
  //
  public HashMap getAbstractMethods()
  {
    // Root children follow the chain from the nearest superclass upward. So a concrete method in a
    // nearer class hides an abstract one further up, but not the reverse.
    HashMap stubs = new HashMap();
    HashMap implemented = new HashMap();

    Enumeration classes = root.children();
    while (classes.hasMoreElements())
    {
      Enumeration memberNodes = ((ClassNode) classes.nextElement()).children();
      while (memberNodes.hasMoreElements())
      {
        MethodNode theMethod = (MethodNode) memberNodes.nextElement();
        if (Modifier.isAbstract(theMethod.jotMethod.getModifiers()))
        {
          // add definition only if the member is not yet implemented...
          if (implemented.get(theMethod.signature) == null &&
              methodsByName.get(theMethod.signature) == null)
            stubs.put(theMethod.signature, theMethod.jotMethod);
        }
        else
          implemented.put(theMethod.signature, theMethod.jotMethod);
      }
    }
    return stubs;
  }

  //
  // Constructor, add the inherited classes of the specified class to the tree
  //
  public StubGenerator(DefaultMutableTreeNode root, JotClass baseClass)
  {
    // keep the tree root
    this.root = root;

    ArrayList inheritanceChain = getInheritanceChain(baseClass);
    // Index 0 is the class itself, so only its ancestors become tree nodes. With no resolved
    // ancestors the root stays empty.
    if (inheritanceChain.size() > 1)
    {
      // add named classes to the class tree node...
      for (int i = 1; i < inheritanceChain.size(); i++)
      {
        ClassNode classNode = new ClassNode((JotClass) inheritanceChain.get(i), this);
        root.add(classNode);
      }
    }

    // Now record the methods of the class itself
    ClassNode classNode = new ClassNode(baseClass, this);
    Enumeration members = classNode.children();
    while (members.hasMoreElements())
    {
      MethodNode theMethod = (MethodNode) members.nextElement();
      methodsByName.put(theMethod.signature, theMethod.jotMethod);
    }
  }
}
