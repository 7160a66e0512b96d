/*
 * Holds the choices made on the IDL application wizard pages and turns them into a configured
 * TemplateEngine that generates Java sources. The constructor seeds defaults from the project and
 * the active browser node: adapter name, IDL file and package. Setters record later edits, and the
 * string getters fold empty values into null. assert_ checks the IDL file, package and template
 * directory before generation, and initializeTemplateEngine parses the IDL and fills the engine's
 * variables. createObject or createApplication then run the templates, and shutDown drops the
 * project and host references once the wizard is done.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.build.BuildUtil;
import com.borland.jbuilder.build.IDLBuilder;
import com.borland.jbuilder.cot.CotFile;
import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotModule;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.dm.DMAlias;
import com.borland.jbuilder.cot.dm.DMBusObj;
import com.borland.jbuilder.cot.dm.DMHome;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.jbuilder.node.IDLFiles;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.template.engine.IdlField;
import com.borland.jbuilder.template.engine.IdlObject;
import com.borland.jbuilder.template.engine.IdlObjectEnumeration;
import com.borland.jbuilder.template.engine.TemplateEngine;
import com.borland.jbuilder.template.engine.TemplateItem;
import com.borland.jbuilder.template.engine.TemplateItemVector;
import com.borland.jbuilder.wizard.common.JotClassAsserter;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectStorage;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Dialog;
import java.io.File;
import java.lang.reflect.Modifier;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Implements the JotClassAsserter check in assert_, and validate delegates to that same method.
 */
public class ApplicationState extends JotClassAsserter {
  /**
   * The constructor stores POA when the VisiBroker check passes and BOA otherwise; the value
   * reaches the templates as adapterName.
   */
  static final String poaAdapterName = "POA";
  static final String boaAdapterName = "BOA";
  /**
   * These message texts are looked up once, when the class loads, rather than on each use.
   */
  static final String message21 = MessageBundle.getString(21);
  static final String message17 = MessageBundle.getString(17);
  static final String message93 = MessageBundle.getString(93);
  static final String message92 = MessageBundle.getString(92);
  static final String message91 = MessageBundle.getString(91);
  /**
   * Class name suffixes of the generated client and server interface objects, e.g. interface
   * "Account" gives AccountWrapper1 and AccountImpl1.
   */
  public static final String CLIENT_OBJECT_MODE = "Wrapper";
  public static final String SERVER_OBJECT_MODE = "Impl";
  /** Suffix of a client object class, cut off to suggest a field name for it. */
  public static final String classNameSuffix = CLIENT_OBJECT_MODE;
  /** Name base when no interface is selected. */
  public static final String lookupStringD = "Interface";
  /**
   * Prefix for suggested field names; together with lookupStringD it gives the default
   * myInterface.
   */
  public static final String fieldNamePrefix = "my";
  public static final String defaultFieldName = fieldNamePrefix + lookupStringD;

  /**
   * Stored through setServerUI and read back through isServerUI; nothing else in this class
   * consults it.
   */
  private boolean serverUI;
  private String adapterName;
  private String fieldName;
  private String interfaceName;
  private String className;
  private String modulePackageName;
  private String packageName;
  private String idlFileName;
  /**
   * Set only when the project passed to the constructor is a JBProject, and null otherwise; every
   * field stays null when that project is null.
   */
  private JBProject jbProject;
  private WizardHost wizardHost;
  private Project projectNode;

  /**
   * The same checks as assert_.
   */
  public boolean validate() throws Exception {
    return assert_();
  }

  /**
   * Runs three checks in order and reports only the first failure. An IDL file name must be set
   * and must name either a file node in the project or an existing regular file. A package name
   * must be set. The template directory must contain Macros.template and Template.properties.
   * Returns true when every check passes; otherwise it shows an error dialog and returns false.
   */
  public boolean assert_() throws Exception {
    String errorString = null;
    // Goes through the getter, so an empty name counts as missing.
    String idlFileName = getIdlFileName();
    if (idlFileName == null) {
      errorString = MessageBundle.getString(79);
    } else {
      File idlFile = new File(idlFileName);
      Url idlFileUrl = new Url(idlFile);
      FileNode node;
      if ((node = projectNode.findNode(idlFileUrl)) != null) {
        if (!(node instanceof FileNode)) {
          errorString = MessageBundle.getString(0) + idlFileName;
        }
      } else if (!idlFile.exists() || !idlFile.isFile()) {
        errorString = MessageBundle.getString(0) + idlFileName;
      }
    }

    if (errorString == null) {
      if (getPackageName() == null) {
        errorString = MessageBundle.getString(82);
      }
    }

    if (errorString == null) {
      // The directory comes from the install root, for example <root>/templates/, so both file
      // names are appended directly.
      String templateDirectoryName = getTemplateDirectory();
      File templateFile = new File(templateDirectoryName + "Macros.template");
      File templatePropertiesFile = new File(templateDirectoryName + "Template.properties");
      if (!templateFile.exists() || !templatePropertiesFile.exists()) {
        errorString = MessageBundle.getString(83);
        System.out.println("Missing template directory should be at " + getTemplateDirectory());

      }
    }

    if (errorString != null) {
      JOptionPane.showMessageDialog(wizardHost.getDialogParent(), errorString, MessageBundle.getString(38), JOptionPane.ERROR_MESSAGE, null);
    }
    return errorString == null;
  }

  /**
   * Creates an object by running the template on the TemplateEngine for
   * a single IDL structure interface.  The generated .java class is looked
   * up in the project as a FileNode.
   *
   * @param templateEngine  the TemplateEngine use
   * @param idlObject       the IdlObject from which the emitted class is created
   * @param templateName    the name of the template file in the template directory
   * @param doJotOpen       If true, the java class just created is made the
   *                        active node in the browser
   * @return the newly-created FileNode in the project or null if the class is not successfully created
   */
  public Node createObject(TemplateEngine templateEngine, IdlObject idlObject, String templateName, boolean doJotOpen) throws Exception {
    boolean doIt = true;
    FileNode fileNode = null;

    // A class name must already be set, because its last dot is searched for at once. Only the
    // simple name goes to the template and the output file; a dot at index 0 is left in place.
    String className = getClassName();
    // a.b.c --> c
    int lastPeriodIndex = className.lastIndexOf('.');
    if (lastPeriodIndex > 0) {
      className = className.substring(lastPeriodIndex + 1);
    }
    templateEngine.put("className", className);
    templateEngine.put("packageName", getPackageName());

    TemplateItem templateItem = new TemplateItem(idlObject, "", "", "", "");
    String inputTemplateDirectory = null;
    inputTemplateDirectory = getTemplateDirectory();
    String inputFileName = inputTemplateDirectory + templateName;
    templateItem.setInputFilename(inputFileName);

    // Sets the engine's package and destination directory. The destination ends with a separator,
    // which the output file name below relies on.
    configureEngine(templateEngine);

    String outputFileName = templateEngine.getDestDirectory() + className + ".java";
    templateItem.setOutputFilename(outputFileName);
    File outputJavaFile = new File(outputFileName);

    Url outputURL = new Url(outputJavaFile);
    // An existing file on disk, or a project node at the same location, triggers an overwrite
    // question. Answering No throws a bare Exception so the caller can stop, and on that path the
    // engine is not shut down.
    if (outputJavaFile.exists() || projectNode.findNode(outputURL) != null) {
      int whatToDo = JOptionPane.showConfirmDialog(wizardHost.getDialogParent(), MessageBundle.getString(94),
          templateItem.getShortOutputFilename(),
          JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE, null);
      doIt = (whatToDo == JOptionPane.YES_OPTION);
    }
    if (doIt) {
      TemplateItemVector itemVector = new TemplateItemVector();
      itemVector.addElement(templateItem);
      try {
        templateEngine.doIt(itemVector);
        // doIt runs generation on the engine's template thread; joining it makes sure the .java
        // file exists before it is looked up in the project.
        templateEngine.templateThread.join();

        // Stays null if the project has no node for the output file, for example when generation
        // threw; such exceptions are swallowed here.
        fileNode = projectNode.findNode(outputURL);
        if (doJotOpen && fileNode != null) {
          wizardHost.getBrowser().setActiveNode(fileNode, true);
        }
      } catch (Exception ex) {
        // Ignored; fileNode is left as found so far
      }
    } else {
      throw new Exception();
    }
    templateEngine.shutDown();
    return fileNode;
  }

  /**
   * Launches the TemplateEngineThread to create the application.
   *
   * @param templateEngine the TemplateEngine use
   */
  public void createApplication(TemplateEngine templateEngine) {
    // Generation runs on its own thread, so this method returns before the application is written.
    TemplateEngineThread engineThread = new TemplateEngineThread(null, templateEngine);
    engineThread.start();
  }

  /**
   * Gets a list of interfaces from a newly initialized template engine.
   *
   * @return the list of interfaces, or null if the engine could not be initialized
   */
  public Vector getInterfaceList() {
    Vector interfaceVector = new Vector();
    // A throwaway engine, used only to list interfaces and shut down once the list is filled. A
    // null result means initialization failed and the error dialog has already been shown.
    TemplateEngine tempEngine = initializeTemplateEngine();
    if (tempEngine != null) {
      tempEngine.findAllInterfaces(interfaceVector);
      tempEngine.shutDown();
    } else {
      interfaceVector = null;
    }

    return interfaceVector;
  }

  /**
   * This method creates a TemplateEngine and initializes it with information
   * specified by the user in the wizard pages. On failure an error message is
   * shown and null is returned.
   *
   * @return the initialized TemplateEngine, or null
   */
  public TemplateEngine initializeTemplateEngine() {
    // Each call builds a new engine. Any failure below is thrown as an Exception whose message
    // becomes the dialog text, and the method then returns null.
    TemplateEngine clonedEngine = new TemplateEngine();

    try {
      FileNode idlFileNode = null;
      // Reads the field directly. The IDL file is accepted if the project already has a file node
      // for it, or if it exists on disk, in which case it is added to the project.
      if (idlFileName != null) {
        File idlFile = new File(idlFileName);
        Url idlFileUrl = new Url(idlFile);
        if ((idlFileNode = projectNode.findNode(idlFileUrl)) != null) {
          if (!(idlFileNode instanceof FileNode)) {
            idlFileNode = null;
          }
        } else if (idlFile.exists() && idlFile.isFile()) {
          idlFileNode = findOrAddNode(idlFileUrl);
        }
      }

      if (idlFileNode == null) {
        throw new Exception(MessageBundle.getString(0) + idlFileName);
      }

      clonedEngine.setProject(jbProject);

      // Set the project package and destination directory
      configureEngine(clonedEngine);

      clonedEngine.setIdlNode(idlFileNode);

      // The following template engine values can be guessed at this point
      clonedEngine.put("appFileSource", "IDLGeneric");
      // The compiler choice follows the same VisiBroker check as the constructor; without an
      // active JBProject that check answers true.
      String idlLibraryValue = isVisiBrokerInstalled() ? "VisiBroker" : "OrbixWeb";
      clonedEngine.put("IDLCompiler", idlLibraryValue);
      clonedEngine.put("SKU", "ClientServerSKU");
      clonedEngine.put("clientAppLayout", "clientAppLayoutTabbed");
      clonedEngine.put("treatAsImageData", "false");
      clonedEngine.put("extendDataModule", "false");
      clonedEngine.put("adapterName", getAdapterName());
      clonedEngine.put("lookAndFeel", com.borland.primetime.ide.Browser.getIDELookAndFeelClassName());
      String javaAccessSpecifier = "";
      // InstanceVisibility is read as java.lang.reflect.Modifier bits, so 1 gives "public " and 2
      // gives "private ". A missing or non-numeric value falls back to 0, whose empty string gets
      // no trailing space.
      String defaultVisibility = projectNode.getProperty("InstanceVisibility");
      int accessSpecifierInt = 0;
      if (defaultVisibility != null) {
        try {
          accessSpecifierInt = Integer.parseInt(defaultVisibility);
        } catch (NumberFormatException ex) {
        }
      }
      javaAccessSpecifier = Modifier.toString(accessSpecifierInt);
      if (javaAccessSpecifier.length() > 0) {
        javaAccessSpecifier += " ";
      }
      clonedEngine.put("variableVisibility", javaAccessSpecifier);
      // Starts as a generic error and is cleared only when the parsed IDL declares something
      // usable; a null or empty type array keeps the error.
      String errorString = MessageBundle.getString(7);
      String templateDirectory = getTemplateDirectory();
      clonedEngine.setTemplateDirectory(templateDirectory);
      Url fileUrl = new Url(new File(idlFileName));
      CotFile cotFile = new IDLFiles(idlFileNode).getFile(fileUrl);
      CotType[] cotTypes = clonedEngine.setSrcFile(idlFileName, cotFile);
      if (cotTypes != null) {
        // A file holding a single module counts as usable only if the module declares at least one
        // type that is not a CotHint, DMHome, DMBusObj or DMAlias. Otherwise a module-specific
        // message is used, extended further when the IDL node is a Java file node.
        if (cotTypes.length == 1 && cotTypes[0] instanceof CotModule) {
          errorString = MessageBundle.getString(85);

          if (idlFileNode instanceof JavaFileNode) {
            errorString += MessageBundle.getString(86) + MessageBundle.getString(87);
          }

          CotType[] moduleCotTypes = ((CotModule) cotTypes[0]).getDeclaredTypes();
          for (int i = 0; i < moduleCotTypes.length; i++) {
            CotType moduleCotType = moduleCotTypes[i];
            if (!(moduleCotType instanceof CotHint ||
                moduleCotType instanceof DMHome ||
                moduleCotType instanceof DMBusObj ||
                moduleCotType instanceof DMAlias)) {
              errorString = null;
              break;
            }
          }
        } else if (cotTypes.length > 0) {
          // Types other than a single module were declared
          errorString = null;
        }
      }
      if (errorString != null) {
        throw new Exception(errorString);
      }

      // Walks every structure. Each field gets text and htmlText hints, built by getTextNice from
      // its columnName hint, or from its own name when that hint is absent.
      Vector interfaceVector = new Vector();
      clonedEngine.findAllStructures(interfaceVector);
      // Stays true unless some structure carries a database hint; the false value is what selects
      // data-model mode below.
      boolean foundDataModel = true;
      for (int i = 0; i < interfaceVector.size(); i++) {
        String idlObjectName = interfaceVector.elementAt(i).toString();
        IdlObject tempIdlObject = clonedEngine.nameToIdlStructure(idlObjectName);
        // If there isn't any hint named database, we don't have a DataModel
        if (tempIdlObject.getHintValue("database") != null) {
          foundDataModel = false;
        }
        IdlObjectEnumeration field = tempIdlObject.getContaineeByType("field");
        while (field != null && field.hasMoreElements()) {
          IdlField idlField = (IdlField) field.nextElement();
          String fieldName = idlField.getHintValue("columnName");
          if (fieldName == null) {
            fieldName = idlField.getObjectName();
          }
          String niceName = getTextNice(fieldName);
          idlField.addHint("text", niceName);
          idlField.addHint("htmlText", niceName);
        }
      }

      if (!foundDataModel) {
        // Data Model specific stuff on top of generic values
        clonedEngine.put("appFileSource", "IDLDataModel");
        // Zero, one or two structure arrays get the vertical layout; with more, the tabbed layout
        // set earlier stays.
        Vector structArrayVector = new Vector();
        clonedEngine.findStructureArrays(structArrayVector);
        if (structArrayVector.size() <= 2) {
          // Use the vertical layout for up to two structure arrays
          clonedEngine.put("clientAppLayout", "clientAppLayoutVertical");

          if (structArrayVector.size() == 2) {
            // If we have a master/detail relationship, make the detail structArray generate a grid control
            String idlObjectName = structArrayVector.elementAt(1).toString();
            IdlObject tempIdlObject = clonedEngine.nameToIdlStructure(idlObjectName);
            if (tempIdlObject.getHintValue("masterDataSet") != null) {
              tempIdlObject.addHint("layout", "grid");
            }
          }
        }
      }
    } catch (Exception ex) {
      // An exception without a message is treated as unexpected, so its stack trace is printed and
      // a generic message is shown instead.
      String errorString = ex.getMessage();
      if (errorString == null) {
        ex.printStackTrace();
        errorString = MessageBundle.getString(30);
      }

      JOptionPane.showMessageDialog(wizardHost.getDialogParent(), errorString, MessageBundle.getString(38), JOptionPane.ERROR_MESSAGE, null);
      clonedEngine = null;
    }
    return clonedEngine;
  }

  /**
   * Used by both createObject and initializeTemplateEngine. Both therefore need a package name,
   * because getOutputSrcPath tokenizes it.
   */
  private void configureEngine(TemplateEngine clonedEngine) {
    clonedEngine.setProjectPackage(getPackageName());
    clonedEngine.setDestDirectory(getOutputSrcPath() + File.separator);
  }

  /**
   * Returns the project's node for the URL. When there is none, it creates one through getNode and
   * attaches it to the project.
   */
  private FileNode findOrAddNode(Url url) {
    FileNode newFileNode = projectNode.findNode(url);
    if (newFileNode == null) {
      newFileNode = projectNode.getNode(url);
      newFileNode.setParent(projectNode);
    }
    return newFileNode;
  }

  /**
   * Saves the chosen package as the project's DefaultPackage; nothing is written when the package
   * is unset or empty.
   */
  public void finish() {
    if (getPackageName() != null) {
      projectNode.setProperty("DefaultPackage", getPackageName());
    }
  }

  /**
   * Turns an identifier into a label. Underscores become spaces, and a result that mixes upper and
   * lower case is returned as is. Otherwise each word is capitalized and the rest lowered. For
   * example, CUST_NAME gives Cust Name, custName stays custName, and cust_Name gives cust Name.
   */
  public String getTextNice(String s) {
    String textNice = new String(s);
    textNice = textNice.replace('_', ' ');
    int len = textNice.length();
    char[] newName = new char[len];
    char[] tempChars = textNice.toCharArray();
    boolean sawLowerCase = false;
    boolean sawUpperCase = false;

    // Stops scanning once both cases have been seen; digits and spaces count as neither.
    for (int i = 0; i < len; i++) {
      if (sawLowerCase && sawUpperCase) {
        break;
      }
      if (Character.isLowerCase(tempChars[i])) {
        sawLowerCase = true;
      } else if (Character.isUpperCase(tempChars[i])) {
        sawUpperCase = true;
      }
    }

    // Check whether the string is uniformly cased
    if (!sawLowerCase || !sawUpperCase) {
      // Capitalize first letter of each word
      boolean createUpperCase = true;
      for (int i = 0; i < len; i++) {
        tempChars[i] = createUpperCase ? Character.toUpperCase(tempChars[i]) : Character.toLowerCase(tempChars[i]);
        // The next character is capitalized only when the current one is a space, that is, at the
        // start of each word.
        createUpperCase = (tempChars[i] == ' ');
      }
      newName = tempChars;
      textNice = new String(String.copyValueOf(newName));
    }
    return textNice;
  }

  /**
   * Returns the target destination to write file in OS file format
   *
   * @return targetPath
   */
  public String getOutputSrcPath() {
    // Maps the package onto a path under the project's base path for that package; for example,
    // a.b.c becomes <base>/a/b/c with the platform separator. A package name is required, and no
    // trailing separator is added here.
    String packageName = getPackageName();
    StringTokenizer st = new StringTokenizer(packageName, ".");
    String targetPathExtension = "";
    while (st.hasMoreElements()) {
      targetPathExtension += st.nextElement();
      if (st.hasMoreElements()) {
        targetPathExtension += File.separator;
      }
    }
    StringBuffer targetPath = new StringBuffer(ProjectUtil.getBasePath(jbProject, packageName));
    targetPath.append(File.separator);
    targetPath.append(targetPathExtension);
    return String.valueOf(targetPath);
  }

  public String getProjectSrcPath() {
    // Base path with no package given.
    return ProjectUtil.getBasePath(jbProject, null);
  }

  public void addOrbToClassPath() {
    // Puts the ORB class matching the chosen IDL compiler on the project's full class path.
    if (isVisiBrokerInstalled()) {
      addToClassPath("com.inprise.vbroker.orb.ORB");
    } else {
      addToClassPath("IE.Iona.OrbixWeb.CORBA.ORB");
    }
  }

  public void addToClassPath(String pkgName) {
    jbProject.getPaths().putClassOnFullPath(pkgName);
  }

  /**
   * Releases the project and wizard host references.
   */
  public void shutDown() {
    // After this call, any method that reads the project or wizard host throws a
    // NullPointerException, so it must come last.
    projectNode = null;
    wizardHost = null;
    jbProject = null;
  }

  public String getAdapterName() {
    return adapterName;
  }

  public void setAdapterName(String adapterName) {
    this.adapterName = adapterName;
  }

  public boolean isServerUI() {
    return serverUI;
  }

  public void setServerUI(boolean serverUI) {
    this.serverUI = serverUI;
  }

  public String getFieldName() {
    // These string getters turn an empty value into null, so callers only need to test for null.
    if (fieldName != null && fieldName.length() > 0) {
      return fieldName;
    } else {
      return null;
    }
  }

  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }

  public String getInterfaceName() {
    if (interfaceName != null && interfaceName.length() > 0) {
      return interfaceName;
    } else {
      return null;
    }
  }

  public void setInterfaceName(String interfaceName) {
    this.interfaceName = interfaceName;
  }

  public String getClassName() {
    if (className != null && className.length() > 0) {
      return className;
    } else {
      return null;
    }
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getModulePackageName() {
    if (modulePackageName != null && modulePackageName.length() > 0) {
      return modulePackageName;
    } else {
      return null;
    }
  }

  public void setModulePackageName(String modulePackageName) {
    this.modulePackageName = modulePackageName;
  }

  public String getPackageName() {
    if (packageName != null && packageName.length() > 0) {
      return packageName;
    } else {
      return null;
    }
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getIdlFileName() {
    if (idlFileName != null && idlFileName.length() > 0) {
      return idlFileName;
    } else {
      return null;
    }
  }

  public void setIdlFileName(String idlFileName) {
    this.idlFileName = idlFileName;
  }

  public String getTemplateDirectory() {
    StringBuffer tempDir = new StringBuffer(getIdlRootDir());
    tempDir.append("templates");
    tempDir.append(File.separator);
    return String.valueOf(tempDir);
  }

  public Vector getIdlChildren() {
    // Collects the display names of IDL files to offer. It takes IDL nodes that IDLBuilder reports
    // buildable. For each Java file node, it also takes the same-named IDL file in the generated
    // directory (Bank.java maps to <generated>/Bank.idl) when that file exists and the project has
    // a node for it.
    Vector idlChildren = new Vector();
    Node[] children = projectNode.getChildren();
    Url url = BuildUtil.getGeneratedDir(jbProject);
    File f;
    for (int i = 0; i < children.length; i++) {
      if (children[i] instanceof IDLFileNode &&
          isIdlNodeProcessed((IDLFileNode) children[i])) {
        idlChildren.addElement(children[i].getLongDisplayName());
      } else if (children[i] instanceof JavaFileNode) {
        String fileName = children[i].getDisplayName();
        int lastPeriod = fileName.lastIndexOf('.');
        // Names with no dot, or whose only dot is the first character, are skipped.
        if (lastPeriod > 0) {
          StringBuffer idlFilename = new StringBuffer(url.getFileObject().getPath());
          idlFilename.append(File.separator);
          idlFilename.append(fileName.substring(0, lastPeriod));
          idlFilename.append(".idl");
          f = new File(idlFilename.toString());
          if (f.exists()) {
            Node node = jbProject.findNode(new Url(f));
            if (node != null) {
              idlChildren.addElement(node.getLongDisplayName());
            }
          }
        }
      }
    }
    return idlChildren;
  }

  public String getIdlRootDir() {
    String jbuilderRootDir = PropertyManager.getInstallRootUrl().getFileObject().getPath();
    String lib = File.separator + "lib";
    // A trailing lib directory is stripped, so <root>/lib becomes <root>, and a separator is then
    // appended.
    if (jbuilderRootDir.endsWith(lib)) {
      jbuilderRootDir = jbuilderRootDir.substring(0, jbuilderRootDir.lastIndexOf(lib));
    }

    StringBuffer appIdlPath = new StringBuffer(jbuilderRootDir);
    appIdlPath.append(File.separator);
    return String.valueOf(appIdlPath);
  }

  public Dialog getDialogParent() {
    return wizardHost.getDialogParent();
  }

  public Browser getBrowser() {
    return wizardHost.getBrowser();
  }

  public JBProject getProject() {
    return jbProject;
  }

  public static boolean isIdlNodeProcessed(IDLFileNode IDLFileNode) {
    return IDLBuilder.isIDLBuildable(IDLFileNode);
  }

  public static boolean isVisiBrokerInstalled() {
    // With no active JBProject this returns true, which makes VisiBroker the default choice.
    Project activeProject = Browser.getActiveBrowser().getProjectView().getActiveProject();
    if (activeProject != null && activeProject instanceof JBProject) {
      return IDLBuilder.isVisiBrokerCompiler((JBProject) activeProject);
    }
    return true;
  }

  public static boolean isOrbInstalled() {
    Project activeProject = Browser.getActiveBrowser().getProjectView().getActiveProject();
    // Fall back to the default project when there is no active project
    if (activeProject == null) {
      Url defaultProjectUrl = ProjectStorage.getDefaultProjectUrl();
      try {
        activeProject = Project.getProject(defaultProjectUrl);
      } catch (Exception ex) {
      }
    }

    // Returns false when neither an active nor a default project can be obtained; a failure
    // loading the default project is ignored.
    if (activeProject != null) {
      return IDLBuilder.isIDLCompilerAvailable(activeProject);
    }
    return false;
  }

  /**
   * With a null project the constructor returns at once, leaving every field null. Otherwise the
   * adapter, IDL file and package are seeded from the environment.
   */
  public ApplicationState(Project projectNode, WizardHost wizardHost) {
    super(null, null);
    if (projectNode == null) {
      return;
    }
    if (projectNode instanceof JBProject) {
      jbProject = (JBProject) projectNode;
    }
    this.projectNode = projectNode;
    this.wizardHost = wizardHost;

    if (isVisiBrokerInstalled()) {
      setAdapterName(poaAdapterName);
    } else {
      setAdapterName(boaAdapterName);
    }

    // Use the active IDL node if it is processed, otherwise the first IDLFileNode in the project
    setIdlFileName(null);
    Node currentNode = wizardHost.getBrowser().getActiveNode();
    if (currentNode != null && currentNode instanceof IDLFileNode && isIdlNodeProcessed((IDLFileNode) currentNode)) {
      setIdlFileName(currentNode.getLongDisplayName());
    } else {
      Node[] children = projectNode.getChildren();
      for (int i = 0; i < children.length; i++) {
        // This fallback takes the first IDL node without checking that it is processed.
        if (children[i] instanceof IDLFileNode) {
          setIdlFileName(children[i].getLongDisplayName());
          break;
        }
      }
    }
    setPackageName(ProjectUtil.getPackageName(projectNode));
  }
}
