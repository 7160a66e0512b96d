package com.borland.jbuilder.wizard.application;

import static org.junit.Assert.assertEquals;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.servlet.ServletWizardTest;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

/**
 * The Application wizard, run as its action runs it: a Finish refused on the frame page keeps the
 * package typed on the first page, so Back shows it again.
 */
public class ApplicationWizardTest {
  @Test
  public void aRefusedFinishKeepsTheTypedPackage() throws Exception {
    ServletWizardTest.start();
    File dir = Files.createTempDirectory("app").toFile();
    JBProject project = ServletWizardTest.project(dir, "Apps");
    // a file stands where the package folder would go, so the folder cannot be made
    new File(dir, "src").mkdirs();
    new File(dir, "src/com").createNewFile();
    WizardHost host = ServletWizardTest.host();
    // the user closes the error message
    Timer answer = new Timer(200, e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
          w.dispose();
    });
    answer.start();
    ApplicationWizard wizard = new ApplicationWizard();
    String[] shown = new String[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        Browser.getActiveBrowser().getProjectView().setActiveProject(project);
        wizard.invokeWizard(host).activated(host);
        wizard.namePage.packageField.setText("com.acme");
        wizard.namePage.classNameField.setText("MyApp");
        wizard.namePage.deactivated();
        wizard.framePage.activated(host);
        try {
          wizard.finish(wizard.framePage, host);
        }
        catch (VetoException ex) {
        }
        wizard.framePage.deactivated();
        wizard.namePage.activated(host);
        shown[0] = wizard.namePage.packageField.getText();
      }
      catch (Exception ex) {
        throw new RuntimeException(ex);
      }
      finally {
        answer.stop();
      }
    });
    assertEquals("com.acme", shown[0]);
  }
}
