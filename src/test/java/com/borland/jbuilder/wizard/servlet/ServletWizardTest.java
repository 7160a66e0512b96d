/*
 * ServletWizardTest also supplies the helpers the other wizard tests share. start obtains the
 * started program's browser, project lays out a project with src, classes and a default package,
 * and host returns a wizard host whose setters do nothing. Its own test drives the Servlet wizard
 * on the event thread: it types the package and class on page 1, reads the file label, enables the
 * .shtml page on page 2 and finishes. It then reads the servlet text from the node's buffer and
 * the page from disk.
 */
package com.borland.jbuilder.wizard.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Servlet wizard, run as its action runs it, writes the servlet and its .shtml page into the
 * package folder typed on its first page, and that page names the file it will write.
 */
public class ServletWizardTest {
  static Browser browser;

  @BeforeClass
  public static void start() throws Exception {
    // Other test classes call this directly instead of relying on their own class setup.
    browser = TestStart.browser(new String[0]);
  }

  /** A project made as the project wizard makes it, with its source, output and default package. */
  public static JBProject project(File dir, String name) throws Exception {
    // The project file is dir/name.jpr. The result is cast to JBProject, and nothing is written
    // until save is called.
    JBProject project = (JBProject) Project.getProject(new Url(new File(dir, name + ".jpr")));
    // A single source folder, dir/src, and the output folder dir/classes, which is where the
    // deployment test expects its jar.
    project.getPaths().setSourcePath(new Url[] {new Url(new File(dir, "src"))});
    project.getPaths().setOutPath(new Url(new File(dir, "classes")));
    // Tests that need another package overwrite this property afterwards.
    project.setProperty("DefaultPackage", "beta");
    return project;
  }

  /** A wizard host over the started program's window, as the wizard dialog is. */
  public static WizardHost host() {
    // The setters ignore every call, so pages can enable buttons or set step counts without
    // effect. getBrowser looks up the active browser on each call.
    return new WizardHost() {
      public void setFinishEnabled(boolean enabled) {}
      public void setNextEnabled(boolean enabled) {}
      public void setTotalSteps(int steps) {}
      public Dialog getDialogParent() { return null; }
      public Browser getBrowser() { return Browser.getActiveBrowser(); }
    };
  }

  /**
   * Walks the components depth-first and returns the text of the first JLabel ending in .java, or
   * null if no such label exists.
   */
  private static String fileLabel(java.awt.Container c) {
    for (int i = 0; i < c.getComponentCount(); i++) {
      java.awt.Component child = c.getComponent(i);
      if (child instanceof JLabel && ((JLabel) child).getText().endsWith(".java"))
        return ((JLabel) child).getText();
      String found = child instanceof java.awt.Container ? fileLabel((java.awt.Container) child) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  @Test
  public void servletAndPageAreWrittenIntoThePackageTyped() throws Exception {
    final File dir = Files.createTempDirectory("servlet").toFile();
    final JBProject project = project(dir, "Web");
    final WizardHost host = host();
    final ServletWizard wizard = new ServletWizard();
    final Object[] result = new Object[2];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          browser.getProjectView().setActiveProject(project);
          WizardPage page = wizard.invokeWizard(host);
          page.activated(host);
          wizard.page1.packageField.setText("beta.web");
          wizard.page1.classField.setText("HelloServlet");
          // The label is read after both fields are typed, so it must already reflect them: beta,
          // web and HelloServlet.java joined by the platform separator.
          result[0] = fileLabel(wizard.page1);
          wizard.page2.shtmlCheck.setSelected(true);
          result[1] = wizard.finish(page, host);
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      }
    });
    // Using File.separator lets the expected label match on any platform.
    assertEquals("beta" + File.separator + "web" + File.separator + "HelloServlet.java", result[0]);
    assertEquals(null, result[1]);
    File pkg = new File(dir, "src/beta/web");
    // The servlet's text comes from the project node's buffer, while the .shtml page is read from
    // the file on disk.
    String servlet = new String(((FileNode) project.getNode(new Url(new File(pkg, "HelloServlet.java")))).getBuffer().getContent());
    assertTrue(servlet, servlet.contains("package beta.web;"));
    String page = new String(Files.readAllBytes(new File(pkg, "HelloServlet.shtml").toPath()), "ISO-8859-1");
    assertTrue(page, page.contains("beta.web.HelloServlet"));
    wizard.wizardCompleted();
  }
}
