/*
 * Runs the Data Module wizard without its dialog, against a project built by the servlet wizard
 * test's helpers, in a browser started once for the class. On the event thread the test makes the
 * project active, invokes the wizard, and activates its page. It then clears the checkbox, reads
 * the proposed file name, and finishes. Results leave through an array and are checked after
 * invokeAndWait returns. The generated source is read from the node's buffer and matched with
 * whitespace collapsed.
 */
package com.borland.jbuilder.wizard.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.servlet.ServletWizardTest;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Data Module wizard, finished without the Data Modeler, writes a data module class into the
 * project's default package.
 */
public class DataModuleWizardTest {
  static Browser browser;

  @BeforeClass
  public static void start() throws Exception {
    browser = TestStart.browser(new String[0]);
  }

  @Test
  public void finishWritesADataModuleClass() throws Exception {
    File dir = Files.createTempDirectory("module").toFile();
    dir.deleteOnExit();
    final JBProject project = ServletWizardTest.project(dir, "Orders");
    // The default package decides both the folder and the package line of the generated class,
    // here src/orders and package orders.
    project.setProperty("DefaultPackage", "orders");
    final WizardHost host = ServletWizardTest.host();
    final DataModuleWizard wizard = new DataModuleWizard();
    // Slot 0 receives the proposed file name and slot 1 the result of finish.
    final Object[] result = new Object[2];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          // The wizard is run with this project active.
          browser.getProjectView().setActiveProject(project);
          WizardPage page = wizard.invokeWizard(host);
          page.activated(host);
          wizard.page.invokeCheckBox.setSelected(false);
          result[0] = wizard.page.getDataModuleFilename();
          result[1] = wizard.finish(page, host);
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      }
    });
    // A null result from finish is what the test takes as success.
    assertEquals(null, result[1]);
    File file = new File((String) result[0]);
    assertEquals(new File(dir, "src/orders/DataModule1.java"), file);
    // Read from the node's buffer rather than the disk, so the check does not depend on the file
    // having been saved.
    String text = new String(((FileNode) project.getNode(new Url(file))).getBuffer().getContent());
    // Collapsing whitespace runs makes the checks independent of the template's indentation and
    // line breaks.
    String flat = text.replaceAll("\\s+", " ");
    assertTrue(text, flat.contains("package orders;"));
    assertTrue(text, flat.contains("import com.borland.dx.dataset.*;"));
    assertTrue(text, flat.contains("public class DataModule1 implements DataModule {"));
    assertTrue(text, flat.contains("private static DataModule1 myDM"));
    assertTrue(text, flat.contains("public DataModule1() { try { jbInit(); }"));
    // The generated class keeps a single instance in myDM, created on the first getDataModule
    // call.
    assertTrue(text, flat.contains("public static DataModule1 getDataModule() { if (myDM == null) { myDM = new DataModule1(); } return myDM; }"));
    wizard.wizardCompleted();
  }
}
