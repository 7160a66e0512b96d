package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

import java.lang.reflect.Modifier;

/**
 * Implements a Wizard for creating Interfaces.  See {@link
 * InterfaceWizardAction},
 * {@link BeanGenerator}, and {@link BeanOptions} for more information.
 */
public class InterfaceWizard extends BasicClassWizard
    implements BeanGenerator {

  /**
   * From {@link BeanGenerator}, called by the Wizard to create the Interface.
   */
  public void generateBean (JBProject project, String pkg, String cls,
                            String superclass) {
    try {

      FileNode fileNode = createNode(project, pkg, cls + ".java");
      fileNode.getBuffer(); // make sure resources are created

      // create JotSourceFile
      JotPackages jotPackages = project.getJotPackages();
      JotSourceFile sourceFile = jotPackages.getSourceFile(fileNode.getUrl());
      try {

      // This flag is passed as the last argument to addClass, where FrameWizard and PanelWizard
      // pass false. It stays true when no superclass is given and otherwise is the result of
      // isInterface.
      boolean isDerivedType = true;

      // base class may be empty
      if (superclass.length() > 0)
        isDerivedType = isInterface(jotPackages, superclass);

      if (pkg.length() > 0) {
        sourceFile.setPackage(pkg);
      }

      // add imports
      if (superclass.length() > 0 && !superclass.startsWith("java.lang.")) {
        sourceFile.addImport(superclass);
      }

      JotClassSource classSource = sourceFile.addClass(null, false, cls,
          isDerivedType);
      // The named type is added through addInterface, by its short name. An empty superclass means
      // nothing is added.
      if (superclass.length() > 0)
        classSource.addInterface(null, false, JotNames.getShortClassName(superclass));
      classSource.setModifiers(Modifier.PUBLIC);

      BasicClassWizard.generateHeaderComments(project, sourceFile);

      // Now we commit the source
      jotPackages.commit(sourceFile);
      } finally {
        jotPackages.release(sourceFile);
      }

      // open it up
      browser.setActiveNode(fileNode, true);

    } catch (Exception e) {
      // Failures are only printed; a node created above may be left without content.
      e.printStackTrace();
    }
  }

  /**
   * From {@link BeanGenerator}, used to get the proper error message on the
   * superclass page when {@link #allowSuperclass} has returned false.
   */
  public String getSuperclassErrorMessage() {
    return BeanInsightStrings.getString(158);
  }

  /**
   * From {@link BeanGenerator}, called by the Wizard to determine whether the
   * superclass specified is an interface.
   */
  public boolean allowSuperclass(JBProject project, String superclass) {
    JotPackages jotPackages = project.getJotPackages();
    // The page calls this only for non-empty names that have already been found on the class path.
    return BasicClassWizard.isInterface(jotPackages, superclass);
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
    JBuilderHelp.TOPIC_DNewInterface.show(page.getPageComponent(host));
  }

  protected void initializeOptions() {
    options = new BeanOptions();
    options.rootName = BeanInsightStrings.getString(79);
    options.nameLabel = BeanInsightStrings.getString(77);
    // Interfaces are never JavaBeans, so this wizard turns off the beans-only state.
    options.allowBeansOnlyState = false;
    options.wizardImage = ImageLoader.loadFromResource("InterfaceWizard.gif",
        getClass());
    options.pageTitle = BeanInsightStrings.getString(85);
    options.instructions = BeanInsightStrings.getString(83);
  }

  protected void createPage() {
    // Uses the interface page so the NONE entry is turned into an empty superclass and the
    // interface label is shown.
    page = new InterfaceWizardPage(this, options);
    addWizardPage(page);
  }

  /**
   * NONE is a localized display string. Both commit() and checkPage() compare against it, and a
   * typed name equal to it also counts as no superclass.
   */
  public static final String NONE = BeanInsightStrings.getString(119);

  protected static String[] superclasses = {
      NONE,
      "java.beans.BeanInfo",
      "java.beans.Customizer",
      "java.beans.PropertyChangeListener",
      "java.beans.PropertyEditor",
      "java.beans.VetoableChangeListener",
      "java.beans.Visibility",
      "org.omg.CORBA.Object"
  };

  /**
   * Creates a new Interface wizard that allows Interfaces to be created and
   * added to the project.
   */
  public InterfaceWizard() {
    setWizardTitle(BeanInsightStrings.getString(81));
  }

}
