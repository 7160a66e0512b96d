/*
 * Runs a one-page wizard that adds stub implementations of the selected interfaces to a class in
 * the active Java file. invokeWizard stores the host, project and JotPackages and builds the page,
 * so it must run before finish or getImplementClasses. finish finds the class chosen in the page's
 * combo, calls implementClass once per selected interface, then commits the file once.
 * implementClass walks the chosen interface and its super-interfaces breadth-first. For each
 * method not already present it adds imports, a stub with parameters and throws clause, and an
 * optional comment. It then adds the implements clause and its import.
 */
package com.borland.jbuilder.wizard.iface;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.help.HelpManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Vector;

public class InterfaceWizard extends BasicWizard {
  static Class wizardClass;
  /**
   * Class object cached on first use by initOpenTool.
   */
  static Class pageClass;
  WizardHost host;
  static JBProject project;
  JotPackages packages;
  InterfaceWizardPage1 page;
  /**
   * Shared action that initOpenTool registers with the wizard manager.
   */
  public static WizardAction WIZARD_ImplementInterface = new InterfaceWizardAction(ErrorMessages.getString(3),
      'I', ErrorMessages.getString(11),
      BrowserIcons.ICON_INTERFACE_WIZARD);

  /**
   * Converts the checked ClassNotFoundException into a NoClassDefFoundError so the lookup can be
   * used inside expressions.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Reports whether v already holds a method with the same name, return type and parameter types
   * as method1; a null or empty v gives false.
   */
  static boolean hasMatchingMethod(JotMethod method1, ArrayList v) {

    if (v == null)
      return false;
    if (v.size() == 0)
      return false;

    String name1 = method1.getName();

    for (int i = 0; i < v.size(); i++) {
      JotMethod method2 = (JotMethod)v.get(i);

      if (name1.equals(method2.getName())) {
        String returnType2 = method2.getReturnType().getName();
        String returnType1 = method1.getReturnType().getName();

        // Types match when the full names are equal or when method1's type, cut to its short name,
        // equals method2's. So "java.util.List" in method1 matches "List" in method2, but not the
        // reverse.
        if (returnType1.equals(returnType2) || returnType1.substring(returnType1.lastIndexOf('.') + 1).equals(returnType2)) {
          JotParameter parms1[] = method2.getParameters();
          // parms1 holds method2's parameters and parms holds method1's.
          JotParameter parms[] = method1.getParameters();

          if (parms.length == parms1.length) {
            boolean matches = true;

            for (int k = 0, l = parms.length; k < l; k++) {
              String type1 = parms[k].getType().getName();
              String type2 = parms1[k].getType().getName();

              if (!type1.equals(type2) && !type1.substring(type1.lastIndexOf('.') + 1).equals(type2)) {
                matches = false;
                break;
              }
            }
            if (matches)
              return true;
          }
        }
      }
    }
    return false;
  }

  /*
   * implement the specified interface into the specified class
   *
   */
  public static void implementClass(JotClassSource classSource, String className, JotPackages packages, boolean addComments) {
    // Any exception is caught and discarded below, so a failure partway leaves whatever stubs and
    // imports were already added.
    try {
      String implementedImportClassName = null;
      String implementedClassName = null;
      JotMethod methods[] = classSource.getMethods();
      ArrayList methodList = new ArrayList();

      for (int i = 0; i < methods.length; i++) {
        methodList.add(methods[i]);
      }
      JotClass childClass;
      JotClass parentClass;
      String search_name = className;
      int loopCount = 0;
      // Queue of interface names: each pass reads the entry at loopCount and appends that
      // interface's super-interfaces. The do-while ends once every queued name has been processed.
      Vector interfaces = new Vector();
      interfaces.addElement(className);
      JotClass jotClass = null;
      JotSourceFile sourceFile = classSource.getDeclaringFile();

      do {
        className = (String)interfaces.elementAt(loopCount);
        // Each name is looked up twice with different modes (1 here, 2 below). The second result
        // supplies the methods to stub, and falls back to this one when it is null.
        childClass = packages.getClass(className, 1);
        // An empty name or java.lang.Object leaves the whole loop, not just this entry, so any
        // names still queued are skipped.
        if ((className == null) || (className.length() <= 0) || className.equals("java.lang.Object")) {
          break;
        }
        // load the parent class file
        parentClass = packages.getClass(className, 2);
        if (parentClass == null) {
          parentClass = childClass;
          if (parentClass == null) {
            break;
          }
        }
        // The first entry is the interface passed in. Its full and short names are kept for the
        // implements clause and import added after the loop, e.g. "java.util.Map" and "Map".
        if (loopCount == 0) {
          implementedImportClassName = parentClass.getName();
          implementedClassName = implementedImportClassName.substring(implementedImportClassName.lastIndexOf('.') + 1);
        }

        // first add imports for the types used by the methods declared in the source class
        if (childClass != null) {
          JotMethod childMethods[] = childClass.getDeclaredMethods();

          for (int k = 0; k < childMethods.length; k++) {
            JotMethod childMethod = childMethods[k];
            JotType jotType = childMethod.getReturnType();
            String returnType = jotType.getName();
            int dotLoc = returnType.lastIndexOf('.');

            // Only qualified names outside java.lang are imported; dotLoc > 0 skips unqualified
            // names, and a trailing "[]" is removed so "java.io.File[]" imports "java.io.File".
            if (dotLoc > 0) {
              String tmpStr = returnType.substring(0, dotLoc);
              if (!tmpStr.equals("java.lang")) {
                if (returnType.endsWith("[]")) {
                  returnType = returnType.substring(0, returnType.length() - 2);
                }
                sourceFile.addImport(returnType);
              }
            }

            JotParameter parmType[] = childMethod.getParameters();

            if (parmType != null) {
              for (int j = 0; j < parmType.length; j++) {
                jotType = parmType[j].getType();
                returnType = jotType.getName();
                // Parameters with no type name get no import.
                if (returnType == null)
                  continue;
                dotLoc = returnType.lastIndexOf('.');

                if (dotLoc > 0) {
                  String tmpStr = returnType.substring(0, dotLoc);
                  if (!tmpStr.equals("java.lang")) {
                    if (returnType.endsWith("[]")) {
                      returnType = returnType.substring(0, returnType.length() - 2);
                    }
                    sourceFile.addImport(returnType);
                  }
                }
              }
            }
          }
        }
        // Counted here, before super-interfaces are appended, so the loop test compares processed
        // entries with the grown queue.
        loopCount++;

        // then get methods from interfaces, etc.
        JotMethod methods1[] = parentClass.getDeclaredMethods();

        for (int i = 0; i < methods1.length; i++) {
          // Each new stub is added to methodList, so methods already in the class or stubbed from
          // an earlier queued interface are skipped.
          if (!hasMatchingMethod(methods1[i], methodList)) {
            methodList.add(methods1[i]);

            String name = methods1[i].getName();
            String returnType = methods1[i].getReturnType().getName();
            int dot = returnType.lastIndexOf('.');

            if (dot > 0) {
              // The return type is written by its short name, e.g. "java.util.List" becomes
              // "List".
              returnType = returnType.substring(dot + 1);
            }

            JotMethodSource newMethod = classSource.addMethod(null, false, returnType, methods1[i].getName());

            // If the method cannot be added, the whole operation stops and no implements clause or
            // import is added.
            if (newMethod == null) {
              return;
            }
            // & binds tighter than |, so only the parent's public bit is merged in before
            // the result is masked to public and static.
            newMethod.setModifiers((methods1[i].getModifiers() | parentClass.getModifiers() & Modifier.PUBLIC) & (Modifier.PUBLIC | Modifier.STATIC));
            String parmText = "";
            boolean isFirst = true;
            String prefix = "var";
            int newParameterCounter = 1;
            JotParameter parmType[] = methods1[i].getParameters();

            if (parmType != null) {
              for (int j = 0; j < parmType.length; j++) {
                JotType jotType = parmType[j].getType();
                String pName = jotType.getName();
                String nameToUse = parmType[j].getName();

                // A parameter with no type name yields a blank type and an empty name in its slot.
                if (pName == null) {
                  pName = " ";
                  nameToUse = "";
                }
                else {
                  int pos = pName.lastIndexOf('.');
                  if (pos > 0) {
                    pName = pName.substring(pos + 1);
                  }
                  // Only unnamed parameters use the counter, so (String s, int) with no name on
                  // the int becomes "String s, int parm1".
                  if (nameToUse == null || nameToUse.equals("")) {
                    nameToUse = "parm" + Integer.toString(newParameterCounter++);
                  }
                }
                if (isFirst) {
                  parmText = pName + " " + nameToUse;
                  isFirst = false;
                }
                else {
                  parmText += ", " + pName + " " + nameToUse;
                }
              }
            }
            // parmText stays empty for methods without parameters.
            newMethod.setParameterText(parmText);

            JotType throwSpecifiers[] = methods1[i].getThrowSpecifiers();

            for (int j = 0; j < throwSpecifiers.length; j++) {
              JotType jotType = throwSpecifiers[j];

              // Throw types are added by their full names.
              newMethod.addThrowSpecifier(null, false, jotType.getName());
            }
            if (addComments) {
              newMethod.getCodeBlock().addComment(null, false, 1, Strings.format(ErrorMessages.getString(2), new String[] { parentClass.getName()}));
            }
          }
        } // end for

        JotType jtypes[] = parentClass.getInterfaces();

        if (jtypes != null) {
          for (int i = 0; i < jtypes.length; i++) {
            String ifType = jtypes[i].getName();

            // Super-interface names are resolved against the declaring file only when the parent
            // came from source; otherwise the name from getInterfaces is queued as given. An
            // unresolved name is printed to stderr and still queued.
            if (parentClass instanceof JotClassSource) {
              JotClass interfaceClass = packages.getClass(((JotClassSource)parentClass).getDeclaringFile(), ifType, 0);
              if (interfaceClass != null) {
                ifType = interfaceClass.getName();
              }
              else {
                System.err.println("could not find class"+ifType);
              }
            }
            interfaces.addElement(ifType);
          }
        }

      }
      while (loopCount != interfaces.size());

      // Zero means the first entry was empty, java.lang.Object or not found, so nothing has been
      // changed.
      if (loopCount == 0) {
        return;
      }

      // now add the import and implement statements
      JotType jtypes[] = classSource.getInterfaces();

      // If the class already lists the interface by full or short name, neither the implements
      // clause nor its import is added, though the stubs above remain.
      for (int i = 0; i < jtypes.length; i++) {
        String ifType = jtypes[i].getName();

        if (ifType.equals(implementedImportClassName) || ifType.equals(implementedClassName)) {
          return;
        }
      }
      classSource.addInterface(null, false, implementedClassName);
      sourceFile.addImport(implementedImportClassName);
    } // end try
    catch (Exception e)
    {}
  }

  /**
   * Acts only when at least one interface is selected, and targets the source class in the active
   * file whose short name equals the combo's choice.
   */
  protected void finish() throws VetoException {
    if (page.isInterfaceSelected()) {
      Browser browser = Browser.findBrowser(this);
      Node node = browser.getActiveNode();

      if (node instanceof JavaFileNode) {
        FileNode fnode = (JavaFileNode)node;
        Url url = fnode.getUrl();
        JotSourceFile sourceFile = packages.getSourceFile(url);

        if (sourceFile != null) {
          JotClassSource classSource = null;
          JotClass jotClass[] = sourceFile.getClasses();

          // If several classes match, the last one is used; if none does, classSource stays null
          // and each implementClass call throws and swallows the exception.
          for (int i = 0; i < jotClass.length; i++) {
            if (jotClass[i] instanceof JotClassSource) {
              String className = jotClass[i].getName();
              String name = sourceFile.getPackage() + "." + JotNames.getFileBase(JotNames.getFileNameFromPath(sourceFile.getName()));

              if (JotNames.getShortClassName(className).equals((String)page.shortNameCombo.getSelectedItem())) {
                classSource = (JotClassSource)jotClass[i];
              }
            }
          }
          ArrayList interfaces = page.getSelectedInterfaces();
          for (int i = 0; i < interfaces.size(); i++) {
            JotClass jClass = (JotClass)interfaces.get(i);
            implementClass(classSource, jClass.getName(), packages, true);
          }
          // Committed once after all interfaces, so each implementClass call sees the stubs added
          // by earlier ones through getMethods.
          packages.commit(sourceFile);
        }
      }
    }
  }

  /**
   * Returns the classes of the active Java file, or null when the active node is not a Java file
   * or has no source file. When checkReread returns true, the file is fetched again with getFile
   * first.
   */
  public JotClass[] getImplementClasses() {
    Browser browser = Browser.findBrowser(this);
    Node node = browser.getActiveNode();
    JotClass jotClass[] = null;

    if (node instanceof JavaFileNode) {
      FileNode fnode = (JavaFileNode)node;
      Url url = fnode.getUrl();
      JotSourceFile sourceFile = packages.getSourceFile(url);

      if (sourceFile != null) {
        if (packages.checkReread(sourceFile)) {
          sourceFile = (JotSourceFile)packages.getFile(url);
        }
        jotClass = sourceFile.getClasses();
      }
    }
    return jotClass;
  }

  /**
   * Registers the shared action and binds the help topic to the page class; the version arguments
   * are not used.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    WizardManager.registerWizardAction(WIZARD_ImplementInterface);
    HelpManager.registerHelpContext(pageClass == null ? pageClass = loadClass("com.borland.jbuilder.wizard.iface.InterfaceWizardPage1") : pageClass,
                                    JBuilderHelp.TOPIC_WImpInterf);
  }

  /**
   * Builds a new page on each invocation. The static project is overwritten with the browser's
   * active project, so every instance sees the latest one.
   */
  public WizardPage invokeWizard(WizardHost wizardIn) {
    setWizardTitle(ErrorMessages.getString(12));

    Browser browser = wizardIn.getBrowser();
    project = (JBProject)browser.getProjectView().getActiveProject();
    host = wizardIn;
    packages = project.getJotPackages();
    page = new InterfaceWizardPage1(project, host, this);
    addWizardPage(page);
    return super.invokeWizard(wizardIn);
  }

}
