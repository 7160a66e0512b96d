package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

import java.lang.reflect.Modifier;

/**
 * Implements a Wizard for creating Panels.  See {@link PanelWizardAction},
 * {@link BeanGenerator}, and {@link BeanOptions} for more information.
 */
public class PanelWizard extends BasicClassWizard
    implements BeanGenerator {

  /**
   * From {@link BeanGenerator}, creates the panelwizard node (new java
   * file).
   */
  public void generateBean (JBProject project, String pkg, String cls,
                            String superclass) {
    try {

      // The file name is the class name plus ".java", for example "MyPanel" becomes
      // "MyPanel.java".
      FileNode fileNode = createNode(project, pkg, cls + ".java");
      fileNode.getBuffer(); // make sure resources are created

      // create JotSourceFile
      JotPackages jotPackages = project.getJotPackages();
      JotSourceFile sourceFile = jotPackages.getSourceFile(fileNode.getUrl());
      try {

      // An empty package writes no package statement, which leaves the class in the default
      // package.
      if (pkg.length() > 0) {
        sourceFile.setPackage(pkg);
      }

      // add imports
      sourceFile.addImport("java.awt.*");
      // Imported by its full name, then extended by its short name at the setSuperclass call.
      sourceFile.addImport(superclass);

      // create Class
      JotClassSource classSource = sourceFile.addClass(null, false, cls, false);
      classSource.setSuperclass(JotNames.getShortClassName(superclass));
      classSource.setModifiers(Modifier.PUBLIC);

      // field
      classSource.addField(null, false, "BorderLayout",
          "borderLayout1").setInitializer("new BorderLayout()");

      // constructor
      JotMethodSource constructor = classSource.addConstructor(null, false);
      constructor.setModifiers(Modifier.PUBLIC);
      JotCodeBlock constructorCode = constructor.getCodeBlock();
      // jbInit() is declared to throw Exception, so the constructor has to call it inside a try
      // that catches Exception. The catch only prints the trace.
      JotTry constructorTry = constructorCode.addTryStatement(null, false,
          new String[] {"Exception ex"}, false);
      JotCodeBlock constructorTryCode = constructorTry.getCodeBlock();
      constructorTryCode.addMethodCall(null, false, "jbInit", "");

      JotCodeBlock constructorCatchCode = constructorTry.getCatches()[0].getCodeBlock();
      constructorCatchCode.addMethodCall(null, false, "ex.printStackTrace", "");

      // jbInit
      JotMethodSource method = classSource.addMethod(null, false, "void", "jbInit");
      // This throws clause is what forces the generated constructor's try/catch. Removing one
      // without the other makes the generated class fail to compile.
      method.addThrowSpecifier(null, false, "Exception");
      JotCodeBlock methodCode = method.getCodeBlock();
      // borderLayout1 has a field initializer, and field initializers run before the constructor
      // body, so it is non-null when jbInit() is called from the constructor.
      methodCode.addMethodCall(null, false, "this.setLayout", "borderLayout1");

      BasicClassWizard.generateHeaderComments(project, sourceFile);

      // Now we commit the source
      jotPackages.commit(sourceFile);
      } finally {
        jotPackages.release(sourceFile);
      }

      // open it up
      browser.setActiveNode(fileNode, true);

    } catch (Exception e) {
      // Failures are only printed; the node from createNode may remain without generated content.
      e.printStackTrace();
    }
  }

  /**
   * From {@link BeanGenerator}, used to get the proper error message on the
   * superclass page when {@link #allowSuperclass} has returned false.
   */
  public String getSuperclassErrorMessage() {
    return BeanInsightStrings.getString(155);
  }

  /**
   * From {@link BeanGenerator}, called by the Wizard to determine whether the
   * superclass specified is valid.
   */
  public boolean allowSuperclass(JBProject project, String superclass) {
    JotPackages jotPackages = project.getJotPackages();
    // A class that fails to load makes isComponent return false, so it is rejected.
    return isComponent(jotPackages, superclass);
  }

  /**
   * From {@link BeanGenerator}, returns the list of superclass names to
   * display in the superclass dropdown.
   */
  public String[] getSuperclassList() {
    return superclasses;
  }

  /**
   * From {@link BeanGenerator}, brings up contextual help.
   */
  public void help(WizardPage page, WizardHost host) {
    JBuilderHelp.TOPIC_DNewPanel.show(page.getPageComponent(host));
  }

  /**
   * Determine if a class extends the type Component.
   *
   * @param superclass the name of the superclass to find
   */
  public static boolean isComponent(JotPackages jotPackages,
                                    String superclass) {
    try {

      // If the superclass cannot be loaded, the exception leads to false instead of propagating.
      Class superType = jotPackages.loadClass(superclass);
      Class compClass = jotPackages.loadClass("java.awt.Component");
      return compClass.isAssignableFrom(superType);

    } catch (Exception e) {
      return false;
    }
  }

  protected void initializeOptions() {
    options = new BeanOptions();
    options.rootName = BeanInsightStrings.getString(126);
    options.nameLabel = BeanInsightStrings.getString(125);
    options.pageTitle = BeanInsightStrings.getString(129);
    options.instructions = BeanInsightStrings.getString(128);
    options.wizardImage = ImageLoader.loadFromResource("PanelWizard.gif",
        getClass());
  }

  /**
   * Both entries pass isComponent: JPanel and Panel both descend from java.awt.Component.
   */
  protected static String[] superclasses = {
      "javax.swing.JPanel",
      "java.awt.Panel"
  };

  /**
   * Creates a new Panel wizard that allows Panels to be created and added to the
   * project.
   */
  public PanelWizard() {
    setWizardTitle(BeanInsightStrings.getString(127));
  }

}
