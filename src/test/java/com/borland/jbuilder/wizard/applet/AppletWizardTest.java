package com.borland.jbuilder.wizard.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.TypeCheck;
import com.borland.jbuilder.wizard.servlet.ServletWizardTest;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

/**
 * The Applet wizard's first page, run as its action runs it: Next with no class name is refused
 * and turns Next and Finish off; a good name typed then turns them on again.
 */
public class AppletWizardTest {
  @Test
  public void aClassNameTypedAfterARefusalEnablesNextAndFinish() throws Exception {
    ServletWizardTest.start();
    JBProject project = ServletWizardTest.project(Files.createTempDirectory("applet").toFile(), "Applets");
    boolean[] enabled = new boolean[2];
    WizardHost host = new WizardHost() {
      public void setNextEnabled(boolean on) { enabled[0] = on; }
      public void setFinishEnabled(boolean on) { enabled[1] = on; }
      public void setTotalSteps(int steps) {}
      public Dialog getDialogParent() { return null; }
      public Browser getBrowser() { return Browser.getActiveBrowser(); }
    };
    // the user closes the "Invalid Class Name" message
    Timer answer = new Timer(200, e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
          w.dispose();
    });
    answer.start();
    AppletWizard wizard = new AppletWizard();
    SwingUtilities.invokeAndWait(() -> {
      try {
        Browser.getActiveBrowser().getProjectView().setActiveProject(project);
        wizard.invokeWizard(host).activated(host);
        wizard.page1.classNameField.setText("");
        try {
          wizard.page1.checkPage();
          fail();
        }
        catch (VetoException ex) {
        }
        assertFalse(enabled[0] || enabled[1]);
        wizard.page1.classNameField.replaceSelection("Ticker");
        assertTrue(enabled[0] && enabled[1]);
      }
      catch (Exception ex) {
        throw new RuntimeException(ex);
      }
      finally {
        answer.stop();
      }
    });
    wizard.wizardCompleted();
  }

  /** The path shown under the names follows the package typed on the page. */
  @Test
  public void theShownPathFollowsTheTypedPackage() throws Exception {
    ServletWizardTest.start();
    JBProject project = ServletWizardTest.project(Files.createTempDirectory("applet").toFile(), "Applets");
    WizardHost host = ServletWizardTest.host();
    AppletWizard wizard = new AppletWizard();
    String[] shown = new String[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        Browser.getActiveBrowser().getProjectView().setActiveProject(project);
        wizard.invokeWizard(host).activated(host);
        wizard.page1.classNameField.setText("Ticker");
        wizard.page1.packageField.setText("com.acme");
        shown[0] = wizard.page1.statusLabel.getText();
      }
      catch (Exception ex) {
        throw new RuntimeException(ex);
      }
    });
    wizard.wizardCompleted();
    String expected = "com" + File.separator + "acme" + File.separator + "Ticker.java";
    assertTrue(shown[0], shown[0].endsWith(expected));
  }

  /** A long parameter takes a default beyond the int range; a short one refuses such a default. */
  @Test
  public void aLongParameterTakesALongDefault() throws Exception {
    ServletWizardTest.start();
    WizardHost host = ServletWizardTest.host();
    // the user closes the "Invalid default value" message
    Timer answer = new Timer(200, e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
          w.dispose();
    });
    answer.start();
    boolean[] good = new boolean[2];
    try {
      SwingUtilities.invokeAndWait(() -> {
        good[0] = TypeCheck.checkDefault(host, "long", "3000000000");
        good[1] = TypeCheck.checkDefault(host, "short", "70000");
      });
    }
    finally {
      answer.stop();
    }
    assertTrue(good[0]);
    assertFalse(good[1]);
  }

  /** Page one shown again (Back) keeps the plain Applet base chosen before Next. */
  @Test
  public void thePlainAppletBaseIsKeptWhenPageOneShowsAgain() throws Exception {
    ServletWizardTest.start();
    JBProject project = ServletWizardTest.project(Files.createTempDirectory("applet").toFile(), "Applets");
    WizardHost host = ServletWizardTest.host();
    AppletWizard wizard = new AppletWizard();
    int[] shown = new int[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        Browser.getActiveBrowser().getProjectView().setActiveProject(project);
      }
      catch (Exception ex) {
        throw new RuntimeException(ex);
      }
      wizard.invokeWizard(host).activated(host);
      wizard.page1.baseClassCombo.setSelectedIndex(1);
      wizard.page1.deactivated();
      wizard.page1.activated(host);
      shown[0] = wizard.page1.baseClassCombo.getSelectedIndex();
    });
    wizard.wizardCompleted();
    assertEquals(1, shown[0]);
  }

  /** Leaving the HTML page (Back) with a size left blank still keeps the applet name typed. */
  @Test
  public void theAppletNameIsKeptWhenASizeIsLeftBlank() throws Exception {
    ServletWizardTest.start();
    JBProject project = ServletWizardTest.project(Files.createTempDirectory("applet").toFile(), "Applets");
    AppletState state = new AppletState(project, ServletWizardTest.host());
    SwingUtilities.invokeAndWait(() -> {
      AppletWizardPage3 page3 = new AppletWizardPage3(state);
      page3.appletNameField.setText("Ticker");
      page3.widthField.setText("");
      page3.deactivated();
    });
    assertEquals("Ticker", state.getAppletName());
  }

  /** Finish on the HTML page writes the applet name typed there into the page. */
  @Test
  public void finishOnTheHtmlPageTakesItsAppletName() throws Exception {
    String page = pageAfterFinishOnTheHtmlPage("Ticker");
    assertTrue(page, page.contains("Ticker"));
  }

  /** Runs the wizard to Finish on the HTML page with the applet name typed there; the page's text. */
  private static String pageAfterFinishOnTheHtmlPage(String appletName) throws Exception {
    ServletWizardTest.start();
    File dir = Files.createTempDirectory("applet").toFile();
    JBProject project = ServletWizardTest.project(dir, "Applets");
    WizardHost host = ServletWizardTest.host();
    AppletWizard wizard = new AppletWizard();
    SwingUtilities.invokeAndWait(() -> {
      try {
        Browser.getActiveBrowser().getProjectView().setActiveProject(project);
        wizard.invokeWizard(host).activated(host);
        wizard.page1.classNameField.setText("Greet");
        wizard.page3.appletNameField.setText(appletName);
        wizard.finish();
      }
      catch (Exception ex) {
        throw new RuntimeException(ex);
      }
    });
    wizard.wizardCompleted();
    File html = Files.walk(dir.toPath()).filter(f -> f.toString().endsWith(".html")).findFirst().get().toFile();
    return new String(Files.readAllBytes(html.toPath()), "ISO-8859-1");
  }

  /** Finish over an existing source that does not parse reports that the class can't be built. */
  @Test
  public void aSourceThatDoesNotParseIsReported() throws Exception {
    ServletWizardTest.start();
    JBProject project = ServletWizardTest.project(Files.createTempDirectory("applet").toFile(), "Applets");
    AppletState state = new AppletState(project, ServletWizardTest.host());
    state.setClassName("Broken");
    File file = new File(state.resolveJavaFile());
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), "public class Broken {\n".getBytes("ISO-8859-1"));
    Object[] shown = new Object[1];
    Timer answer = new Timer(200, e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
          shown[0] = ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
          w.dispose();
        }
    });
    answer.start();
    boolean[] built = {true};
    try {
      SwingUtilities.invokeAndWait(() -> {
        try {
          built[0] = state.assert_();
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      });
    }
    finally {
      answer.stop();
    }
    assertFalse(built[0]);
    assertEquals("Broken" + ResourceStrings.getString(41), shown[0]);
  }

  /** The default class name skips a name already taken in a package of several parts. */
  @Test
  public void theDefaultClassNameSkipsATakenNameInADottedPackage() throws Exception {
    ServletWizardTest.start();
    File dir = Files.createTempDirectory("applet").toFile();
    JBProject project = ServletWizardTest.project(dir, "Applets");
    project.setProperty("DefaultPackage", "com.acme");
    String taken = ResourceStrings.getString(69) + 1;
    File file = new File(dir, "src" + File.separator + "com" + File.separator + "acme" + File.separator + taken + ".java");
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), ("package com.acme;\npublic class " + taken + " {}\n").getBytes("ISO-8859-1"));
    AppletState state = new AppletState(project, ServletWizardTest.host());
    assertEquals(ResourceStrings.getString(69) + 2, state.getClassName());
  }

  /** A quote or angle bracket in the applet name is written into the page as an HTML entity. */
  @Test
  public void quotesAndBracketsInTheAppletNameAreHtmlSafeInThePage() throws Exception {
    String page = pageAfterFinishOnTheHtmlPage("Say \"Hi\" <b>");
    assertTrue(page, page.contains("\"Say &quot;Hi&quot; &lt;b&gt;\""));
  }
}
