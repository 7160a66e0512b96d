/*
 * Builds a temporary project folder with a source tree and checks, through a shared Browser, what
 * a package node lists from the source path, what a save and reload of the project file keeps, and
 * the Project | Add class action. For Add class, a Swing timer started beforehand polls the open
 * windows every 300 ms for the showing package browser dialog. It selects p.Hello in the dialog's
 * tree and presses OK, or closes the dialog when no OK button is found. The button and tree
 * helpers search component trees depth first.
 */
package com.borland.jbuilder.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.JBuilderActions;
import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.ide.PackageBrowserDialog;
import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A Java project: the packages of its source path listed under a package node, and a class
 * added to the project through Project | Add class.
 */
public class JBProjectTest {
  static Browser browser;

  @BeforeClass
  public static void start() throws Exception {
    browser = TestStart.browser(new String[0]);
  }

  private static File write(File dir, String path, String text) throws Exception {
    // Missing parent folders are created so that nested package paths can be written.
    File file = new File(dir, path);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes("ISO-8859-1"));
    return file;
  }

  private static JBProject project() throws Exception {
    File dir = Files.createTempDirectory("jbp").toFile();
    // The tree holds a class in p, a resource, a text file, a subpackage with a class, and a
    // folder whose hyphenated name is no package name.
    write(dir, "src/p/Hello.java", "package p;\npublic class Hello {\n}\n");
    write(dir, "src/p/res.properties", "a=1\n");
    write(dir, "src/p/notes.txt", "not a class\n");
    write(dir, "src/p/sub/World.java", "package p.sub;\npublic class World {\n}\n");
    new File(dir, "src/p/not-a-package").mkdirs();
    // The .jpr file does not exist yet; the package test writes it when it saves.
    JBProject project = (JBProject)Project.getProject(new Url(new File(dir, "Classes.jpr")));
    project.getPaths().setSourcePath(new Url[] {new Url(new File(dir, "src"))});
    project.getPaths().setOutPath(new Url(new File(dir, "classes")));
    return project;
  }

  /**
   * Joins the display names in node order into list text such as [a, b].
   */
  private static String names(Node[] nodes) {
    List names = new ArrayList();
    for (int i = 0; i < nodes.length; i++)
      names.add(nodes[i].getDisplayName());
    return names.toString();
  }

  /**
   * A package lists its subpackages and its Java files and resources, not other files nor folders
   * whose name is no package name; the package node is kept in the project file.
   */
  @Test
  public void packageNodeListsThePackageFromTheSourcePath() throws Exception {
    JBProject project = project();
    PackageNode p = new PackageNode(project, project, "p");
    assertTrue(p.hasDisplayChildren());
    // Subpackages come first, then the files; notes.txt and not-a-package are left out.
    assertEquals("[sub, Hello.java, res.properties]", names(p.getDisplayChildren()));
    project.save();

    // A new JBProject on the same Url, once reverted, holds only what save wrote to disk.
    JBProject read = new JBProject(project.getUrl());
    read.revert();
    Node[] children = read.getChildren();
    // One child, the package node kept in the project file.
    assertEquals(1, children.length);
    assertTrue(children[0] instanceof PackageNode);
    assertEquals("p", ((PackageNode)children[0]).getName());
  }

  /**
   * Depth-first search for a button whose text matches exactly; null when there is none.
   */
  private static JButton button(Container c, String text) {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++) {
      if (children[i] instanceof JButton && text.equals(((JButton)children[i]).getText()))
        return (JButton)children[i];
      if (children[i] instanceof Container) {
        JButton b = button((Container)children[i], text);
        if (b != null)
          return b;
      }
    }
    return null;
  }

  /**
   * Depth-first search for the first PackageBrowserTree; null when there is none.
   */
  private static PackageBrowserTree tree(Container c) {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++) {
      if (children[i] instanceof PackageBrowserTree)
        return (PackageBrowserTree)children[i];
      if (children[i] instanceof Container) {
        PackageBrowserTree t = tree((Container)children[i]);
        if (t != null)
          return t;
      }
    }
    return null;
  }

  /**
   * Add class is off for the default project; for a project it adds the class chosen in the
   * package browser.
   */
  @Test
  public void addClassPutsTheChosenClassIntoTheProject() throws Exception {
    final JBProject project = project();
    final ActionEvent event = new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, null);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        // update sets the enabled state from the browser, whose active project is still the
        // default one here.
        JBuilderActions.ACTION_ClassAdd.update(browser);
      }
    });
    assertFalse(JBuilderActions.ACTION_ClassAdd.isEnabled());

    // Polls every 300 ms on the event thread and stops itself as soon as it finds the showing
    // dialog, so OK is pressed only once.
    final Timer timer = new Timer(300, null);
    timer.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
          if (windows[i] instanceof PackageBrowserDialog && windows[i].isShowing()) {
            timer.stop();
            PackageBrowserTree tree = tree((Container)windows[i]);
            tree.setSelectedPath("p.Hello");
            JButton ok = button((Container)windows[i], "OK");
            // Without an OK button the dialog is closed instead, and no class is added, so the
            // last assert fails.
            if (ok != null)
              ok.doClick();
            else
              windows[i].dispose();
          }
        }
      }
    });
    timer.start();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          // The project is made active first, so that update sees it and enables the action.
          browser.setActiveProject(project);
          JBuilderActions.ACTION_ClassAdd.update(browser);
          // An AssertionError is no Exception, so it passes the catch below; invokeAndWait reports
          // it as an InvocationTargetException, which fails the test.
          assertTrue(JBuilderActions.ACTION_ClassAdd.isEnabled());
          JBuilderActions.ACTION_ClassAdd.actionPerformed(event);
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      }
    });
    // Also stops the timer when no dialog ever showed, so it does not keep firing into later
    // tests.
    timer.stop();
    // The chosen class file is now the project's only child.
    assertEquals("[Hello.java]", names(project.getChildren()));
  }
}
