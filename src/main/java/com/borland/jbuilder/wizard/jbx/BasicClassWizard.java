/*
 * Serves as an abstract base for wizards that generate a class file into the active project, with
 * static helpers for file paths and for class checks made through JotPackages. The constructor
 * calls initializeOptions before createPage, so subclasses must fill options there before the page
 * is built from them. The page's checkPage calls the BeanGenerator methods to validate its input.
 * finish then calls page.commit, which calls the subclass's generateBean.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

import java.io.File;
import java.lang.reflect.Modifier;

public abstract class BasicClassWizard
  extends BasicWizard implements BeanGenerator
{

  public static void generateHeaderComments(Project project, JotSourceFile file) {
    String title =
      BeanInsightStrings.getString(133)+project.getProperty("Title");
    String version = project.getProperty("Version");
    String copyright =
      BeanInsightStrings.getString(131)+project.getProperty("Copyright");
    String author = project.getProperty("Author");
    String company =
      BeanInsightStrings.getString(130)+project.getProperty("Company");
    String description =
      BeanInsightStrings.getString(132)+project.getProperty("Description");

    String comment = title
      + "<p>\n"
      + description
      + "<p>\n"
      + copyright
      + "<p>\n"
      + company
      + "<p>\n"
      + "@author " + author + "\n"
      + "@version " + version;

    file.addComment(null, true, 2, comment);
  }

  /**
   * Builds the path from the first source path, or from "" when there is none. For source
   * "/proj/src", package "com.acme" and file "A.java" it gives "/proj/src/com/acme/A.java". A null
   * or empty package puts the file directly under the source root. Any exception is printed and
   * the method returns null.
   */
  public static Url makeFileUrl(JBProject project, String packageName, String fileName){
    try {
      Url[] sources = project.getPaths().getSourcePath();
      String ext;
      if (sources.length > 0) ext = sources[0].getFile(); else ext = "";
      if (packageName!=null && packageName.length()>0){
        ext = ext + '/' + packageName.replace('.','/');
      }
      ext = ext + '/' + fileName;
      File file = new File(ext);
      return new Url(file);
    } catch (Exception ex){
      ex.printStackTrace();
    }

    return null;
  }

  public static FileNode createNode
    (JBProject project, String packageName, String fileName)
  {
    FileNode node = project.getNode
      (makeFileUrl(project,packageName,fileName));
    // Attaches the node to the project as its parent.
    node.setParent(project);
    return node;
  }

  public static boolean nodeExists
    (JBProject project, String packageName, String fileName)
  {
    return VFS.exists(makeFileUrl(project,packageName,fileName));
  }

  /**
   * Returns false for a class that cannot be found, so callers check existence first.
   */
  public static boolean isFinal(JotPackages packages, String className){
    JotClass jotClass = packages.getClass(className, 1);
    if (jotClass != null){
      return Modifier.isFinal(jotClass.getModifiers());
    } else {
      return false;
    }
  }

  /**
   * Returns true only for a class that is found, is not an interface, is public and has a public
   * no-argument constructor.
   */
  public static boolean isJavaBean(JotPackages packages, String className){
    JotClass jotClass = packages.getClass(className, 1);
    if (jotClass != null){
      if ( !jotClass.isInterface() &&
           Modifier.isPublic(jotClass.getModifiers()) )
      {
        JotMethod method = jotClass.getConstructor(new JotClass[0]);
        if ((method!=null) && Modifier.isPublic(method.getModifiers())){
          return true;
        }
      }
    }
    return false;
  }

  public static boolean isInterface(JotPackages packages, String className){
    JotClass jotClass = packages.getClass(className, 0);
    return (jotClass != null) ? jotClass.isInterface() : false;
  }

  /**
   * Loads both classes through the project's packages; any failure, including a missing class,
   * yields false.
   */
  public static boolean isContainer(JotPackages packages, String className){
    try {
      Class bean = packages.loadClass(className);
      Class container = packages.loadClass("java.awt.Container");
      return container.isAssignableFrom(bean);
    } catch (Exception ex) {}
    return false;
  }

  /**
   * Only ClassNotFoundException counts as absence; any other exception propagates to the caller.
   */
  public static boolean classExists(JotPackages packages, String className){
    try {
      packages.loadClass(className);
      return true;
    } catch (ClassNotFoundException ex) {}
    return false;
  }

  // -----------------------------------------------------------------------
  // BeanGenerator implementation...

  public String suggestName(JBProject project, String packageName, String root){
    // Probes numbered names starting at 1 and returns the first unused one without its extension.
    // With root "Bean", if Bean1.java exists and Bean2.java does not, it returns "Bean2".
    int i = 1;
    String fileName = root + i + ".java";
    while (nodeExists(project,packageName,fileName)){
      i++;
      fileName = root + i + ".java";
    }
    return root + i;
  }

  protected static boolean verifyFilePath(String filePath)
  {

    // Create any required directories.
    File file = new File(filePath);

    // Returns true when the parent directory already exists, and otherwise returns whether mkdirs
    // created it.
    File directory = new File(file.getParent());
    if (directory == null || directory.exists()){
      return true;
    }

    // Just create the directories.
    return directory.mkdirs();

  }

  /**
   * Called from the page's commit with the values the page has already validated.
   */
  public abstract void generateBean(JBProject project, String packageName, String className, String superClassName);

  // -----------------------------------------------------------------------

  public boolean validateOptions(WizardHost host){ return true; }

  /**
   * These defaults accept every option set and every superclass; subclasses override them to add
   * rules that checkPage enforces.
   */
  public String getSuperclassErrorMessage(){ return ""; }

  public String getFilename(String className){
    return className + ".java";
  }

  public boolean allowSuperclass(JBProject project, String superName){ return true; }

  public abstract String[] getSuperclassList();

  protected abstract void initializeOptions();

  /**
   * Runs from the constructor after initializeOptions, so options must already be set.
   */
  protected void createPage(){
    page = new BasicClassWizardPage(this, options);
    addWizardPage(page);
  }

  /**
   * Commit generates the class; the page's checkPage has already validated the input.
   */
  protected void finish() throws VetoException {
    page.commit();
  }

  public WizardPage invokeWizard(WizardHost host){
    // Kept for subclasses before delegating to the base wizard.
    browser = host.getBrowser();
    JBProject activeProject = (JBProject) browser.getProjectView().getActiveProject();
    return super.invokeWizard(host);
  }

  protected Browser browser;
  protected BeanOptions options;
  protected BasicClassWizardPage page;

  /**
   * The order matters: the page reads options while it is being built.
   */
  public BasicClassWizard() {
    setWizardTitle("Basic Class Wizard");
    initializeOptions();
    createPage();
  }
}
