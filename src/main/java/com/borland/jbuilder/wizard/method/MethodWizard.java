/*
 * Drives the override wizard from registration to code generation. initOpenTool registers the menu
 * action and the help topic. invokeWizard records the active project, its package manager and the
 * host, then adds the single selection page. The page asks getImplementClasses for the classes in
 * the active file. finish maps the page's selection back to an editable class, generates the stubs
 * and commits the file. The static helpers compute and generate the unimplemented abstract methods
 * of a class without any dialog.
 */
package com.borland.jbuilder.wizard.method;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.help.HelpManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;

public class MethodWizard extends BasicWizard
{
  /**
   * Lazily cached Class of the page, filled on first use in initOpenTool.
   */
  static Class pageClass;
  WizardHost host;
  static JBProject project;
  JotPackages packages;
  MethodWizardPage1 firstPage;

  public static WizardAction WIZARD_MethodOverride =
          new MethodOverrideAction(ErrorMessages.getString(3),
                                   'M',
                                   ErrorMessages.getString(13),
                                   BrowserIcons.ICON_OVERRIDE_WIZARD);

  /**
   * Turns the checked ClassNotFoundException into an error, so the lookup can sit inside an
   * expression.
   */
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

  protected void finish() throws VetoException
  {
    // Holds JotMethod objects, either the abstract-method map values or each selected node's
    // method.
    ArrayList selAccessors = firstPage.getSelectedMethods();
    JotMethod[] stubs =
            (JotMethod[])selAccessors.toArray(new JotMethod[selAccessors.size()]);
    Browser browser = Browser.findBrowser(this);
    Node workingNode = browser.getActiveNode();

    if (workingNode instanceof JavaFileNode)
    {
      JavaFileNode fNode = (JavaFileNode)workingNode;
      // When the package manager has no source model for the file, finish generates nothing.
      JotSourceFile theFile = packages.getSourceFile(fNode.getUrl());
      if (theFile != null) {
        JotClassSource theClass = null;

        //
        // find the class the user selected to implement
        //
        JotClass[] classes = theFile.getClasses();
        for (int i = 0; i < classes.length; i++)
        {
          // Only source-backed classes qualify, because the stubs are added to editable source.
          if (classes[i] instanceof JotClassSource)
          {
            String className = classes[i].getName();
            String mainClassName = theFile.getPackage() +
                        "." +
                        JotNames.getFileBase(JotNames.getFileNameFromPath(theFile.getName()));
            // Matches on the short name shown in the combo; if several classes share that short
            // name, the last one wins.
            if (JotNames.getShortClassName(className).
                equals((String)firstPage.classCombo.getSelectedItem()))
            {
              theClass = (JotClassSource)classes[i];
            }
          }
        }
        //
        // generate the method stubs
        //
        if (theClass != null) {
          StubGenerator.generateStubs(theClass, stubs, true);
          // Writes the edited source model back through the same package manager that supplied it.
          packages.commit(theFile);
        }
      }
    }
  }

  //
  // Return the classes declared in the active Java file
  //
  public JotClass[] getImplementClasses()
  {
    // Stays null when the active node is not a Java file or has no source model.
    JotClass[] theClasses = null;
    Browser browser = Browser.findBrowser(this);
    Node workingNode = browser.getActiveNode();

    if (workingNode instanceof JavaFileNode)
    {
      JavaFileNode fNode = (JavaFileNode)workingNode;
      JotSourceFile theFile = packages.getSourceFile(fNode.getUrl());
      if (theFile != null) {
        // When checkReread reports true, the file is fetched again with getFile before its classes
        // are read.
        if (packages.checkReread(theFile))
          theFile = (JotSourceFile)packages.getFile(fNode.getUrl());
        theClasses = theFile.getClasses();
      }
    }
    return theClasses;
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    WizardManager.registerWizardAction(WIZARD_MethodOverride);
    Class pgClass = pageClass != null ? pageClass
    : (pageClass = classForName("com.borland.jbuilder.wizard.method.MethodWizardPage1"));
    // The help topic is keyed by the page class, so the page resolves it when shown.
    HelpManager.registerHelpContext(pgClass, JBuilderHelp.TOPIC_WOverMeth);
  }

  public static ArrayList getAbstractMethods(JotClass theClass)
  {
    // A throwaway root that only lets StubGenerator build the class and method nodes; it is never
    // displayed.
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
    StubGenerator builder = new StubGenerator(root, theClass);
    // The map is keyed by signature, so each signature yields only one method.
    return new ArrayList(builder.getAbstractMethods().values());
  }

  public static void generateAbstractStubs(JotClassSource theClass,
                                           boolean addCommentToStubs)
  {
    ArrayList accessorsToStub = getAbstractMethods(theClass);
    // An empty list makes no generator call, so the class is left untouched.
    if (accessorsToStub.size() > 0) {
      JotMethod[] stubs = (JotMethod[]) accessorsToStub.toArray(new JotMethod[accessorsToStub.size()]);
      StubGenerator.generateStubs(theClass, stubs, addCommentToStubs);
    }
  }

  public WizardPage invokeWizard(WizardHost host)
  {
    setWizardTitle(ErrorMessages.getString(14));
    // install pages..
    this.project = (JBProject)
      host.getBrowser().getProjectView().getActiveProject();
    this.host = host;
    // finish and getImplementClasses both use packages, so it must be set before the page is first
    // activated.
    this.packages = project.getJotPackages();
    firstPage = new MethodWizardPage1(project, host, this);
    addWizardPage(firstPage);

    return super.invokeWizard(host);
  }
}
