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

import java.beans.Introspector;
import java.lang.reflect.Modifier;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Implements a Wizard for creating Frames.  See {@link FrameWizardAction},
 * {@link BeanGenerator}, and {@link BeanOptions} for more information.
 */
public class FrameWizard extends BasicClassWizard
    implements BeanGenerator {

  /**
   * Created by createMainCheckBox() from initializeOptions() and read by generateBean(). If
   * generateBean() runs before that, the NullPointerException is caught at the bottom of
   * generateBean() and only printed.
   */
  JCheckBox mainCheckBox;

  /**
   * From {@link BeanGenerator}, creates the framewizard node (new java
   * file).
   */
  public void generateBean (JBProject project, String pkg, String cls,
                            String superclass) {
    // Every failure in this method ends in the catch below, which only prints the trace. The
    // caller gets no signal, and the node from createNode may already exist without generated
    // content.
    try {

      // The file name is the class name with ".java" added, so cls "MyFrame" becomes
      // "MyFrame.java".
      FileNode fileNode = createNode(project, pkg, cls + ".java");
      fileNode.getBuffer(); // make sure resources are created

      // create JotSourceFile
      JotPackages jotPackages = project.getJotPackages();
      JotSourceFile sourceFile = jotPackages.getSourceFile(fileNode.getUrl());
      try {

      // An empty package means the default package, so no package statement is written.
      if (pkg.length() > 0) {
        sourceFile.setPackage(pkg);
      }

      // add imports
      sourceFile.addImport("java.awt.*");
      // The superclass is imported by its full name and then extended by its short name. For
      // example, "javax.swing.JFrame" is imported and the class extends JFrame.
      sourceFile.addImport(superclass);

      // create class
      JotClassSource classSource = sourceFile.addClass(null, false, cls, false);
      classSource.setSuperclass(JotNames.getShortClassName(superclass));
      classSource.setModifiers(Modifier.PUBLIC);

      // subpanel generation is currently disabled
      boolean isSubPanel = false;
      if (isSubPanel) {
        // create panel
        classSource.addField(null, false, "Panel",
                             "panel1").setInitializer("new Panel()");
      }

      // create constructor
      JotMethodSource constructor = classSource.addConstructor(null, false);
      constructor.setModifiers(Modifier.PUBLIC);

      if (isSubPanel) {
        // call add(panel1) and pack() inside a try block
        JotCodeBlock constructorCode = constructor.getCodeBlock();
        constructorCode.addMethodCall(null, false, "super", "");
        JotTry constructorTry = constructorCode.addTryStatement(null, false,
            new String[] {"Exception ex"}, false);
        JotCodeBlock constructorTryCode = constructorTry.getCodeBlock();
        constructorTryCode.addMethodCall(null, false, "add",
                                         "panel1");
        constructorTryCode.addMethodCall(null, false, "pack", "");

        JotCodeBlock constructorCatchCode = constructorTry.getCatches()[0].getCodeBlock();
        constructorCatchCode.addMethodCall(null, false, "ex.printStackTrace", "");
      }

      // main
      if (mainCheckBox.isSelected()) {
        // Generated only when the option is ticked. The variable name comes from
        // Introspector.decapitalize: "MyFrame" gives "myFrame", but a name starting with two
        // capitals such as "URLFrame" is kept as it is.
        JotMethodSource main = classSource.addMethod(null, false, "void", "main");
        // Being public and static with a String[] parameter makes the generated method usable as a
        // program entry point.
        main.setModifiers(Modifier.PUBLIC | Modifier.STATIC);
        main.setParameterText("String[] args");
        JotCodeBlock mainCode = main.getCodeBlock();
        mainCode.addVariableDeclaration(null, false, cls, Introspector.decapitalize(cls))
            .setInitializer("new " + cls + "()");
      }

      // Added before the commit so the header comments are part of the committed source.
      BasicClassWizard.generateHeaderComments(project, sourceFile);

      // Now we commit the source
      jotPackages.commit(sourceFile);
      } finally {
      // The commit comes first. Release follows once this method no longer uses the source file.
        jotPackages.release(sourceFile);
      }

      // open it up
      browser.setActiveNode(fileNode, true);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * From {@link BeanGenerator}, used to get the proper error message on the
   * superclass page when {@link #allowSuperclass} has returned false.
   */
  public String getSuperclassErrorMessage() {
    return BeanInsightStrings.getString(157);
  }

  /**
   * From {@link BeanGenerator}, called by the Wizard to determine whether the
   * superclass specified is a frame.
   */
  public boolean allowSuperclass(JBProject project, String superclass) {
    // Any class that cannot be loaded makes isFrame return false, so unresolvable names are
    // rejected here as well.
    JotPackages jotPackages = project.getJotPackages();
    return isFrame(jotPackages, superclass);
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
    JBuilderHelp.TOPIC_DNewFrame.show(page.getPageComponent(host));
  }

  /**
   * Determine if a class extends the type Frame or JInternalFrame.
   *
   * @param superclass the name of the superclass to find
   */
  public static boolean isFrame(JotPackages jotPackages, String superclass) {
    // Classes are loaded through the project's JotPackages, so project classes resolve as well as
    // library ones. If the superclass or either reference type fails to load, the result is false.
    try {

      Class superType = jotPackages.loadClass(superclass);
      Class frameClass = jotPackages.loadClass("java.awt.Frame");
      Class jframeClass = jotPackages.loadClass("javax.swing.JInternalFrame");
      // JInternalFrame does not descend from java.awt.Frame, so it needs its own check. JFrame
      // passes through the Frame check.
      return
          frameClass.isAssignableFrom(superType) ||
          jframeClass.isAssignableFrom(superType);

    } catch (Exception e) {
      return false;
    }
  }

  /**
   * The mnemonic is the first character of a resource string, so that string must not be empty or
   * charAt(0) throws.
   */
  private JComponent createMainCheckBox() {
    mainCheckBox = new JCheckBox(BeanInsightStrings.getString(63),
                                 false);
    mainCheckBox.setMnemonic(
        BeanInsightStrings.getString(64).charAt(0));
    return mainCheckBox;
  }

  protected void initializeOptions() {
    options = new BeanOptions();
    options.rootName = BeanInsightStrings.getString(59);
    options.nameLabel = BeanInsightStrings.getString(58);
    // The options group is the "main" check box, which is what makes mainCheckBox non-null for
    // generateBean().
    options.optionsGroup = createMainCheckBox();
    options.wizardImage = ImageLoader.loadFromResource("FrameWizard.gif",
                                                       getClass());
    options.pageTitle = BeanInsightStrings.getString(62);
    options.instructions = BeanInsightStrings.getString(61);
  }

  /**
   * Every entry passes isFrame: JFrame extends Frame, JInternalFrame is matched directly, and
   * Frame matches itself because isAssignableFrom is reflexive.
   */
  protected static String[] superclasses = {
      "javax.swing.JFrame",
      "javax.swing.JInternalFrame",
      "java.awt.Frame"
  };

  /**
   * Creates a new Frame wizard that allows Frames to be created and added to
   * the project.
   */
  public FrameWizard() {
    setWizardTitle(BeanInsightStrings.getString(60));
  }

}
