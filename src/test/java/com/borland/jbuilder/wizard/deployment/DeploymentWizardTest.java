/*
 * Three tests drive the Deployment wizard and its tree panel inside a temporary project that
 * ServletWizardTest.project lays out, after ServletWizardTest.start has started the program. The
 * first test compiles a class with an anonymous inner class into the project's output folder, runs
 * the wizard to Finish and opens the resulting jar. Meanwhile a Swing timer disposes any modal
 * dialog and records its title. The second test puts a bare file name in the options panel and
 * checks that the first page accepts it. The third test feeds a saved selection straight to
 * DeploymentTreePanel and reads back its checked entries.
 */
package com.borland.jbuilder.wizard.deployment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.servlet.ServletWizardTest;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.jar.JarFile;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * The Deployment wizard, finished from its first page on a saved project, writes the jar with the
 * project's classes and a manifest.
 */
public class DeploymentWizardTest {
  @Test
  public void finishWritesTheJarWithTheProjectsClasses() throws Exception {
    // Starts the program's browser, which the host created below returns as the active browser.
    ServletWizardTest.start();
    File dir = Files.createTempDirectory("deploy").toFile();
    File source = new File(dir, "src/beta/Hello.java");
    source.getParentFile().mkdirs();
    // The anonymous Runnable makes javac write a second class file, Hello$1.class, so the jar must
    // hold both the outer class and its inner class.
    Files.write(source.toPath(), "package beta;\npublic class Hello {\n  Runnable r = new Runnable() { public void run() {} };\n}\n".getBytes("ISO-8859-1"));
    new File(dir, "classes").mkdirs();
    // The null arguments make the compiler use the standard input, output and error streams. The
    // exit code is not checked: if compilation fails, the jar assertions fail instead.
    ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", new File(dir, "classes").getPath(), source.getPath());
    final JBProject project = ServletWizardTest.project(dir, "Deploy");
    // Attaches the source node under the project node so the file is part of the project tree
    // before the project is saved.
    project.getNode(new Url(source)).setParent(project);
    project.save();
    final WizardHost host = ServletWizardTest.host();
    final DeploymentWizard wizard = new DeploymentWizard();
    // A message the wizard shows would wait for the user: it is kept and closed.
    final StringBuffer messages = new StringBuffer();
    // While invokeAndWait blocks this thread, a modal dialog opened during finish keeps pumping
    // the event queue. This timer, running on that queue every 500 ms, can therefore still find
    // the dialog and dispose it instead of waiting for a user.
    Timer closer = new Timer(500, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
          // Only modal JDialogs that are showing are closed. Each title goes on its own line so a
          // failure of the empty-string check below names every dialog that appeared.
          if (windows[i] instanceof JDialog && ((JDialog)windows[i]).isModal() && windows[i].isShowing()) {
            messages.append(((JDialog)windows[i]).getTitle()).append('\n');
            windows[i].dispose();
          }
        }
      }
    });
    closer.start();
    // The wizard runs on the event thread. Checked exceptions are wrapped at the catch below, and
    // invokeAndWait rethrows anything thrown as an InvocationTargetException, which fails the
    // test.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          host.getBrowser().getProjectView().setActiveProject(project);
          // invokeWizard returns the first page, which is activated before finish, as a shown page
          // would be. A null result from finish is what the test requires.
          WizardPage page = wizard.invokeWizard(host);
          page.activated(host);
          assertEquals(null, wizard.finish(page, host));
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      }
    });
    closer.stop();
    // An empty buffer means the timer disposed no modal dialog while the wizard ran.
    assertEquals("", messages.toString());
    // The test expects the jar under the default name Untitled1.jar inside the project's classes
    // folder.
    JarFile jar = new JarFile(new File(dir, "classes/Untitled1.jar"));
    assertNotNull(jar.getEntry("beta/Hello.class"));
    assertNotNull(jar.getEntry("beta/Hello$1.class"));
    assertNotNull(jar.getManifest());
    jar.close();
    wizard.wizardCompleted();
  }

  /**
   * Searches the component tree depth-first, checking c itself first. It returns the first
   * ArchiveOptionsPanel found, or null when neither c nor any descendant is one.
   */
  private static ArchiveOptionsPanel optionsPanel(Component c) {
    if (c instanceof ArchiveOptionsPanel)
      return (ArchiveOptionsPanel)c;
    if (c instanceof Container) {
      Component[] children = ((Container)c).getComponents();
      for (int i = 0; i < children.length; i++) {
        ArchiveOptionsPanel found = optionsPanel(children[i]);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** An output jar named without a folder passes the first page instead of failing on its parent. */
  @Test
  public void outputNameWithoutFolderPassesTheFirstPage() throws Exception {
    ServletWizardTest.start();
    File dir = Files.createTempDirectory("deploy").toFile();
    final JBProject project = ServletWizardTest.project(dir, "Deploy");
    project.save();
    final WizardHost host = ServletWizardTest.host();
    final DeploymentWizard wizard = new DeploymentWizard();
    // The nanoTime suffix gives each run a fresh name with no folder part. For such a name
    // java.io.File reports a null parent.
    final String name = "Deploy" + System.nanoTime() + ".jar";
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          host.getBrowser().getProjectView().setActiveProject(project);
          WizardPage page = wizard.invokeWizard(host);
          page.activated(host);
          optionsPanel(page.getPageComponent(host)).setOutputFile(name);
          // checkPage refuses a page by throwing (a VetoException, as in the CORBA tests). Any
          // throw is rethrown as a RuntimeException and fails the test.
          page.checkPage();
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      }
    });
    wizard.wizardCompleted();
  }

  /** A file the saved selection lists as unchecked is loaded unchecked and is not deployed. */
  @Test
  public void savedUncheckedFileStaysUnchecked() throws Exception {
    ServletWizardTest.start();
    File dir = Files.createTempDirectory("deploy").toFile();
    File data = new File(dir, "src/beta/data.txt");
    data.getParentFile().mkdirs();
    Files.write(data.toPath(), "data".getBytes("ISO-8859-1"));
    final JBProject project = ServletWizardTest.project(dir, "Deploy");
    final ArrayList files = new ArrayList(Arrays.asList(new Object[] {project.getNode(new Url(data))}));
    final ArrayList entries = new ArrayList();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        DeploymentController controller = new DeploymentController();
        controller.setProject(project);
        DeploymentTreePanel panel = new DeploymentTreePanel();
        panel.setSourceModel(controller);
        // The data node goes in the second list and its path relative to the source folder,
        // src/beta/data.txt giving beta/data.txt, goes in the sixth list. The other four lists are
        // empty.
        panel.loadSelection(new ArrayList(), files, new ArrayList(), new ArrayList(), new ArrayList(),
            new ArrayList(Arrays.asList(new Object[] {"beta/data.txt"})));
        entries.addAll(panel.getCheckedEntries());
      }
    });
    // The list's text is the failure message, so any entry that stayed checked is shown.
    assertTrue(entries.toString(), entries.isEmpty());
  }
}
