/*
 * Five tests drive the CORBA wizards against a temporary project whose source folder holds
 * Bank.idl, marked for processing with VisiBroker as the IDL compiler. A single browser is started
 * per class, and a timer disposes showing modal dialogs every two seconds, except the generation
 * progress dialog. collect gathers components of one kind in tree order so tests can reach combos
 * and text fields by position. installTemplates copies the release templates into the wizard
 * state's template folder before a page is activated. Swing work runs inside invokeAndWait; values
 * it produces are stored in final arrays or lists and asserted afterwards on the test thread.
 */
package com.borland.jbuilder.wizard.idlappgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.build.CORBAPropertyGroup;
import com.borland.jbuilder.build.IDLBuilder;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.servlet.ServletWizardTest;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The CORBA wizards, driven through their pages: the server interface wizard writes the
 * implementation of the chosen interface and opens it; the server application wizard generates
 * its files behind a progress dialog and sets the run configuration.
 */
public class CorbaWizardsTest {
  /**
   * Set once in start and used by the tests and by propertiesOk.
   */
  static Browser browser;
  static Timer dialogCloser;

  @BeforeClass
  public static void start() throws Exception {
    browser = TestStart.browser(new String[0]);
    // an error message the wizard shows would wait for the user: it is closed
    dialogCloser = new Timer(2000, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
          // Only modal dialogs that are currently showing are disposed; modeless windows and
          // hidden dialogs are left alone.
          if (windows[i] instanceof Dialog && ((Dialog)windows[i]).isModal() && windows[i].isShowing()
              && !(windows[i] instanceof DialogGenerate))
            windows[i].dispose();
        }
      }
    });
    dialogCloser.start();
  }

  @AfterClass
  public static void stop() {
    // Stops the timer started in start so it does not outlive this class's tests.
    dialogCloser.stop();
  }

  /**
   * Adds matching descendants of c in pre-order, following component order and recursing into
   * every child container; c itself is never tested. Tests rely on this order, for example the
   * first JComboBox found being the IDL file chooser.
   */
  private static void collect(Container c, Class kind, List found) {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++) {
      if (kind.isInstance(children[i]))
        found.add(children[i]);
      if (children[i] instanceof Container)
        collect((Container)children[i], kind, found);
    }
  }

  /** The templates are read from the install's templates folder, as a release ships them. */
  private static void installTemplates(ApplicationState state) throws Exception {
    // mkdirs creates the template folder when it is missing; the result is not checked.
    File dir = new File(state.getTemplateDirectory());
    dir.mkdirs();
    // The relative path is resolved against the working directory, so the tests expect to run from
    // the project root.
    File[] templates = new File("src/main/install/templates").listFiles();
    for (int i = 0; i < templates.length; i++) {
      File target = new File(dir, templates[i].getName());
      // Existing files are never overwritten. Only the copies made here are marked for deletion at
      // exit, so templates already in the folder stay.
      if (!target.exists()) {
        Files.copy(templates[i].toPath(), target.toPath());
        target.deleteOnExit();
      }
    }
  }

  /** A project with Bank.idl in its source folder and the IDL compiler the wizards need. */
  private static JBProject project(File dir) throws Exception {
    File idl = new File(dir, "src/Bank.idl");
    idl.getParentFile().mkdirs();
    // The IDL declares one interface, Account, in module Bank, with one attribute and one
    // operation. That is why the tests expect exactly one interface, Bank.Account, and a
    // deposit(float amount) method.
    Files.write(idl.toPath(), ("module Bank {\n  interface Account {\n    readonly attribute float balance;\n"
        + "    void deposit(in float amount);\n  };\n};\n").getBytes("ISO-8859-1"));
    JBProject project = ServletWizardTest.project(dir, "Bank");
    // Replaces the default package beta set by ServletWizardTest.project, so generated classes go
    // under bank.
    project.setProperty("DefaultPackage", "bank");
    IDLBuilder.PROPKEY_COMPILER.setValue(project, CORBAPropertyGroup.ORB_VISIBROKER);
    FileNode idlNode = project.getNode(new Url(idl));
    idlNode.setParent(project);
    // The node is attached to the project before being marked for IDL processing, so the wizards
    // find a processed IDL file in the project.
    IDLBuilder.PROPKEY_PROCESS_IDL.setValue(idlNode, "true");
    return project;
  }

  /**
   * The host asks for the active browser on each call rather than keeping one, so initializing it
   * with the class is harmless.
   */
  static final WizardHost host = ServletWizardTest.host();

  @Test
  public void finishWritesTheImplementationOfTheChosenInterface() throws Exception {
    File dir = Files.createTempDirectory("corba").toFile();
    final File idl = new File(dir, "src/Bank.idl");
    final JBProject project = project(dir);
    final IdlGenJavaServerObjectWizard wizard = new IdlGenJavaServerObjectWizard();
    // A one-element array lets the first Runnable store the page and the second Runnable reuse it,
    // since captured locals must be final.
    final WizardPage[] page = new WizardPage[1];
    final List combos = new ArrayList();
    final List fields = new ArrayList();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          browser.getProjectView().setActiveProject(project);
          page[0] = wizard.invokeWizard(host);
          installTemplates(new ApplicationState(project, host));
          page[0].activated(host);
          // By collect's order, field 0 takes the package and combo 0 the IDL file. Selecting the
          // file is expected to fill combo 1 with its interfaces and field 1 with a default class
          // name.
          collect(page[0].getPageComponent(host), JComboBox.class, combos);
          collect(page[0].getPageComponent(host), JTextField.class, fields);
          ((JTextField)fields.get(0)).setText("bank.server");
          ((JComboBox)combos.get(0)).setSelectedItem(idl.getPath());
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      }
    });
    // The combos and fields are read after invokeAndWait returns, once the selection's effects
    // have run on the event thread.
    JComboBox interfaces = (JComboBox)combos.get(1);
    assertEquals(1, interfaces.getItemCount());
    assertEquals("Bank.Account", interfaces.getItemAt(0).toString());
    assertEquals("AccountImpl1", ((JTextField)fields.get(1)).getText());

    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          assertEquals(null, wizard.finish(page[0], host));
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      }
    });
    File impl = new File(dir, "src/bank/server/AccountImpl1.java");
    String text = new String(Files.readAllBytes(impl.toPath()), "ISO-8859-1");
    assertTrue(text, text.startsWith("package bank.server;"));
    assertTrue(text, text.contains("public class AccountImpl1 extends Bank.AccountPOA {"));
    assertTrue(text, text.contains("public void deposit(float amount) {"));
    // After finish, the browser's active node must be the new implementation file, which shows it
    // was opened.
    assertEquals(project.findNode(new Url(impl)), browser.getActiveNode());
    // The package typed on the page becomes the project's default package.
    assertEquals("bank.server", project.getProperty("DefaultPackage"));
    wizard.wizardCompleted();
  }

  /**
   * The server application: Finish starts the generation behind a progress dialog, which closes
   * itself when the files are written, and the server becomes the project's run configuration.
   */
  @Test
  public void serverApplicationIsGeneratedBehindItsProgressDialog() throws Exception {
    File dir = Files.createTempDirectory("corba").toFile();
    final JBProject project = project(dir);
    final IdlGenServerWizard wizard = new IdlGenServerWizard();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          browser.getProjectView().setActiveProject(project);
          WizardPage page = wizard.invokeWizard(host);
          installTemplates(new ApplicationState(project, host));
          page.activated(host);
          assertEquals(null, wizard.finish(page, host));
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      }
    });
    // runtime.0 is the project's first run configuration; its main-class property appears only
    // once generation has finished.
    String property = com.borland.jbuilder.runtime.ApplicationRunner.CLASS.getPropertyName();
    // Generation continues after finish returns, so this polls every 100 ms for up to 30 seconds.
    // On timeout the next assertion fails on null.
    long end = System.currentTimeMillis() + 30000;
    while (project.getProperty("runtime.0", property, null) == null && System.currentTimeMillis() < end)
      Thread.sleep(100);
    try {
      assertEquals("bank.ServerApp", project.getProperty("runtime.0", property, null));
      assertTrue(new File(dir, "src/bank/ServerApp.java").exists());
      assertTrue(new File(dir, "src/bank/server/AccountImpl.java").exists());
      // Gives the progress dialog up to 10 seconds to close itself once the files are written.
      end = System.currentTimeMillis() + 10000;
      while (progressDialog() != null && System.currentTimeMillis() < end)
        Thread.sleep(100);
      assertEquals(null, progressDialog());
    }
    finally {
      // Disposes a dialog that is still open, so later tests do not see it, and always completes
      // the wizard.
      if (progressDialog() != null)
        progressDialog().dispose();
      wizard.wizardCompleted();
    }
  }

  /** Opens the node's properties as the project view does, and closes them with OK. */
  private static void propertiesOk(Node node) {
    // Started before the dialog is shown so it can press OK even if showPropertyDialog only
    // returns once the dialog closes. Each tick clicks every button labelled OK in a showing
    // PropertyDialog and then stops the timer.
    Timer ok = new Timer(100, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
          if (windows[i] instanceof PropertyDialog && windows[i].isShowing()) {
            List buttons = new ArrayList();
            collect((Container)windows[i], JButton.class, buttons);
            for (int b = 0; b < buttons.size(); b++) {
              if (((JButton)buttons.get(b)).getText().equals("OK"))
                ((JButton)buttons.get(b)).doClick();
            }
            ((Timer)e.getSource()).stop();
          }
        }
      }
    });
    ok.start();
    PropertyManager.showPropertyDialog(browser, "Properties", node, null);
  }

  /**
   * Use CORBA Interface: the page after the first lists the project's processed IDL file, also
   * after its properties were opened and closed with OK again (without a key its compiler page is
   * disabled and keeps the settings); picking it lists its interfaces, and Next goes on.
   */
  @Test
  public void useInterfaceListsTheProjectsIdl() throws Exception {
    File dir = Files.createTempDirectory("corba").toFile();
    final File idl = new File(dir, "src/Bank.idl");
    final JBProject project = project(dir);
    final IdlUseJavaClientObjectWizard wizard = new IdlUseJavaClientObjectWizard();
    final List combos = new ArrayList();
    // Slot 0 holds the first combo's item count before a selection is made; slot 1 holds the page
    // that Next returns after the selection.
    final Object[] result = new Object[2];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          browser.getProjectView().setActiveProject(project);
          // The IDL node's properties are opened and closed with OK before the wizard runs; the
          // first combo must still list the file afterwards.
          propertiesOk(project.findNode(new Url(idl)));
          // Next on the first page gives the page with the IDL file and interface combos.
          WizardPage page = wizard.next(wizard.invokeWizard(host), host);
          page.activated(host);
          collect(page.getPageComponent(host), JComboBox.class, combos);
          result[0] = Integer.valueOf(((JComboBox)combos.get(0)).getItemCount());
          ((JComboBox)combos.get(0)).setSelectedItem(idl.getPath());
          // Next is called only after the file is picked; the test expects it to lead to
          // IdlUseJavaClientObjectWizardPage4.
          result[1] = wizard.next(page, host);
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      }
    });
    // The literal 1 is boxed to Integer and compared by equals with the stored Integer.valueOf
    // result.
    assertEquals(1, result[0]);
    assertEquals("Bank.Account", ((JComboBox)combos.get(1)).getSelectedItem().toString());
    assertTrue(result[1] instanceof IdlUseJavaClientObjectWizardPage4);
    wizard.wizardCompleted();
  }

  /** Use CORBA Interface, existing bean: a class name of blanks only is refused like an empty one. */
  @Test
  public void blankClassNameIsRefused() throws Exception {
    File dir = Files.createTempDirectory("corba").toFile();
    final JBProject project = project(dir);
    // A flag array lets the Runnable report the veto, because the VetoException is caught inside
    // it rather than reaching invokeAndWait.
    final boolean[] vetoed = new boolean[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          browser.getProjectView().setActiveProject(project);
          IdlUseJavaClientObjectWizardPage3 page =
              new IdlUseJavaClientObjectWizardPage3(new ApplicationState(project, host));
          page.classNameField.setText("   ");
          page.checkPage();
        }
        catch (VetoException ex) {
          vetoed[0] = true;
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      }
    });
    assertTrue(vetoed[0]);
  }

  /**
   * Returns the first showing DialogGenerate window, or null if none is showing.
   */
  private static Window progressDialog() {
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++) {
      if (windows[i] instanceof DialogGenerate && windows[i].isShowing())
        return windows[i];
    }
    return null;
  }
}
