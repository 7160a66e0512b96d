/*
 * The first test runs the JSP wizard through Finish with a page name typed, then checks that no
 * JspFileNode was made and no file was written. The second builds a JspState directly with an
 * empty package and a sample bean, and checks the bean class name in the HTML it streams into a
 * string.
 */
package com.borland.jbuilder.wizard.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.jbuilder.wizard.servlet.ServletWizardTest;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The JSP wizard, run as its action runs it: without a key the .jsp file type is not registered
 * (JspFileNode registers it for the Enterprise edition only), so the page it would write beside
 * its bean is refused and nothing is written.
 */
public class JspWizardTest {
  @Test
  public void pageIsRefusedWithoutAKey() throws Exception {
    ServletWizardTest.start();
    File dir = Files.createTempDirectory("jsp").toFile();
    final JBProject project = ServletWizardTest.project(dir, "Pages");
    // With this default package the refused page would land in src/beta/web, where the test then
    // looks for it.
    project.setProperty("DefaultPackage", "beta.web");
    final WizardHost host = ServletWizardTest.host();
    final JspWizard wizard = new JspWizard();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          host.getBrowser().getProjectView().setActiveProject(project);
          WizardPage page = wizard.invokeWizard(host);
          page.activated(host);
          wizard.page1.jspNameField.setText("Hello");
          // Finish is still expected to return null even though the page is refused.
          assertEquals(null, wizard.finish(page, host));
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      }
    });
    File jsp = new File(dir, "src/beta/web/Hello.jsp");
    // Without the .jsp type registered, the node the project gives for the path must not be a
    // JspFileNode.
    assertFalse(project.getNode(new Url(jsp)) instanceof JspFileNode);
    assertFalse(jsp.exists());
    wizard.wizardCompleted();
  }

  @Test
  public void sampleBeanInTheDefaultPackageIsNamedWithoutALeadingDot() throws Exception {
    ServletWizardTest.start();
    File dir = Files.createTempDirectory("jsp").toFile();
    JBProject project = ServletWizardTest.project(dir, "Pages");
    JspState state = new JspState(project, ServletWizardTest.host());
    // An empty package must yield the bean name HelloBean, built from the JSP name Hello, rather
    // than one starting with a dot.
    state.setPackageName("");
    state.setJspName("Hello");
    state.setGenSampleBean(true);
    StringWriter out = new StringWriter();
    PrintWriter pw = new PrintWriter(out);
    state.streamHTML(pw);
    pw.flush();
    assertTrue(out.toString(), out.toString().contains("class=\"HelloBean\""));
  }
}
