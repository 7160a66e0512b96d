/*
 * Opens class files in the shared browser and reads the stub source the class viewer shows for
 * them. One test opens the test's own compiled class; the other picks a JDK class through Search |
 * Browse class, answered by a timer that fills the class browser dialog. All UI work goes through
 * onEdt, which runs a task on the event thread and returns its value or rethrows its exception on
 * the caller's thread.
 */
package com.borland.jbuilder.jot;

import com.borland.jbuilder.JBuilderActions;
import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.ide.PackageBrowserDialog;
import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.viewer.ClassNodeViewer;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.vfs.JrtFilesystem;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Class files open in the class viewer, which shows them as stub source; a class is found by the
 * name typed in the class browser.
 */
public class ClassViewerTest {
  static Browser browser;

  @BeforeClass
  public static void start() throws Exception {
    browser = TestStart.browser(new String[0]);
  }

  /**
   * result[0] holds the task's value and result[1] its exception; an Exception thrown by the task
   * is rethrown here, not inside invokeAndWait.
   */
  static <T> T onEdt(final Callable<T> task) throws Exception {
    final Object[] result = new Object[2];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          result[0] = task.call();
        }
        catch (Exception ex) {
          result[1] = ex;
        }
      }
    });
    if (result[1] != null)
      throw (Exception)result[1];
    return (T)result[0];
  }

  /**
   * The text of the class viewer of the browser's active node.
   */
  static String classViewerText() throws Exception {
    return onEdt(() -> {
      Node node = browser.getActiveNode();
      // The class viewer is made the active viewer before its editor text is read.
      AbstractTextNodeViewer viewer = (AbstractTextNodeViewer)browser.getViewerOfType(node, ClassNodeViewer.class);
      browser.setActiveViewer(node, viewer, true);
      return viewer.getEditor().getText();
    });
  }

  @Test
  public void showsACompiledClassAsStubSource() throws Exception {
    // The compiled form of this very test, found through its own class loader.
    final Url url = new Url(new File(ClassViewerTest.class.getResource("ClassViewerTest.class").toURI()));
    onEdt(() -> {
      browser.setActiveNode(Browser.getDefaultProject().getNode(url), true);
      return null;
    });
    String text = classViewerText();
    assertTrue(text, text.contains("package com.borland.jbuilder.jot;"));
    assertTrue(text, text.contains("public class ClassViewerTest {"));
    assertTrue(text, text.contains("  static Browser browser;"));
    // Methods appear as signatures with empty bodies.
    assertTrue(text, text.contains("  public void showsACompiledClassAsStubSource() throws Exception { }"));
  }

  /**
   * Depth-first search for the first component of the type; a subtree that holds a match is
   * searched a second time to return it.
   */
  static Component find(Container c, Class type) {
    for (int i = 0; i < c.getComponentCount(); i++) {
      Component child = c.getComponent(i);
      if (type.isInstance(child))
        return child;
      if (child instanceof Container && find((Container)child, type) != null)
        return find((Container)child, type);
    }
    return null;
  }

  /**
   * Search|Browse class: the JDK class named in the class browser opens from the JDK's modules.
   */
  @Test
  public void opensAJdkClassByName() throws Exception {
    // Every 200 ms, types the class name into the showing class browser's combo box and presses
    // its default button.
    Timer answer = new Timer(200, e -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof PackageBrowserDialog && w.isShowing()) {
          ((JComboBox)find((PackageBrowserDialog)w, JComboBox.class)).getEditor().setItem("java.lang.String");
          ((PackageBrowserDialog)w).getRootPane().getDefaultButton().doClick();
        }
      }
    });
    answer.start();
    try {
      onEdt(() -> {
        // Returns only after the class browser has closed, so the node is open when the asserts
        // run.
        JBuilderActions.ACTION_SearchBrowseSymbol.actionPerformed(browser);
        return null;
      });
    }
    finally {
      // Stopped in finally so the timer does not keep running if the action throws.
      answer.stop();
    }
    Node node = browser.getActiveNode();
    assertTrue(String.valueOf(node), node instanceof ClassFileNode);
    // The class comes from java.base inside the running JDK's module image.
    assertEquals(JrtFilesystem.MODULES.getRelativeUrl("java.base/java/lang/String.class"), ((ClassFileNode)node).getUrl());
    String text = classViewerText();
    // The stub shows raw types in the implements clause, with no type arguments.
    assertTrue(text, text.contains("public final class String implements Serializable, Comparable, CharSequence"));
    assertTrue(text, text.contains("  public int length() { }"));
  }
}
