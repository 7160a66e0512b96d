/*
 * Drives the modal path dialogs end to end from a Swing timer. Each test creates a Steps subclass
 * whose timer starts in its constructor and polls the open windows every 200 ms. On each tick, it
 * hands one showing dialog that has not yet been handled at the current step to answer, and the
 * step count rises each time. The test then opens the first dialog through invokeAndWait, which
 * returns only when all dialogs are closed, and calls stop to end the polling and rethrow any
 * failure from a step. find, button and later locate components by type or label and click them on
 * a later event-thread turn. Results leave the callbacks through one-element arrays.
 */
package com.borland.jbuilder.paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.LicenceManagerCloser;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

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

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The path dialogs as the user goes through them: the project's Paths page with the path
 * chooser, and the library and JDK lists.
 */
public class PathsDialogsTest {
  @BeforeClass
  public static void start() {
    LicenceManagerCloser.core();
    // The paths page group is initialized before any dialog asks for its page.
    PathsPropertyGroup.initOpenTool((byte)4, (byte)0);
  }

  /**
   * Answers each modal dialog that shows, in turn: a step gets the dialog and its title. Clicks
   * that open a further dialog go through invokeLater so the next step sees it.
   */
  static abstract class Steps implements ActionListener {
    /**
     * The timer fires on the event thread with this object as its listener, so polling is already
     * running when the test opens the first modal dialog.
     */
    Timer timer = new Timer(200, this);
    /**
     * Keys combine the window's toString with a step number, so a dialog that is still closing is
     * not answered twice at the same step.
     */
    List done = new ArrayList();
    int step;
    Throwable failure;

    Steps() {
      timer.start();
    }

    public void actionPerformed(ActionEvent e) {
      Window[] windows = Window.getWindows();
      // Scans the window list from its end and stops at the first match, so one tick handles at
      // most one dialog.
      for (int i = windows.length - 1; i >= 0; i--) {
        // A dialog still showing after its step has been taken will match again under the next
        // step number. This is how the Paths page gets its final OK after the chooser closes.
        if (windows[i] instanceof Dialog && windows[i].isShowing() && !done.contains(windows[i] + "#" + step)) {
          done.add(windows[i] + "#" + step);
          try {
            // step advances even when answer throws.
            answer(step++, (Dialog)windows[i]);
          }
          catch (Throwable t) {
            failure = t;
            // Disposing the dialog lets the blocked modal call return, so the test reports the
            // failure instead of hanging; stop rethrows it.
            windows[i].dispose();
          }
          return;
        }
      }
    }

    abstract void answer(int step, Dialog dialog) throws Exception;

    void stop() {
      timer.stop();
      // Wrapping the failure in AssertionError lets checked exceptions from a step surface as a
      // test failure.
      if (failure != null)
        throw new AssertionError(failure);
    }
  }

  static void later(final AbstractButton button) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // A direct doClick on a button that opens a modal dialog would block inside the timer
        // callback; queuing the click lets the callback return so the timer can answer the new
        // dialog.
        button.doClick();
      }
    });
  }

  static List find(Container c, Class type, List found) {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++) {
      // Only showing components are collected, so hidden components do not shift positions such as
      // get(1).
      if (type.isInstance(children[i]) && children[i].isShowing())
        found.add(children[i]);
      // Every container is searched, matching ones included, which gives a depth-first order of
      // components.
      if (children[i] instanceof Container)
        find((Container)children[i], type, found);
    }
    return found;
  }

  static AbstractButton button(Container c, String text) {
    List buttons = find(c, AbstractButton.class, new ArrayList());
    for (int i = 0; i < buttons.size(); i++) {
      if (text.equals(((AbstractButton)buttons.get(i)).getText()))
        return (AbstractButton)buttons.get(i);
    }
    // Throws instead of returning null, so a missing label fails the step with its text.
    throw new AssertionError("no button " + text);
  }

  static void onEdt(final Runnable r) throws Exception {
    // Must be called from a thread other than the event thread; the tests call it from the JUnit
    // thread.
    SwingUtilities.invokeAndWait(r);
  }

  /**
   * Paths page: "Set..." beside the output path opens the path chooser at that folder; the folder
   * chosen there is the project's output path once the page is confirmed.
   */
  @Test
  public void pathsPageSetsTheOutputPathChosenInThePathChooser() throws Exception {
    // Canonical form makes the expected path text compare exactly with the text shown in the
    // dialog.
    File dir = Files.createTempDirectory("paths").toFile().getCanonicalFile();
    final File out = new File(dir, "out");
    final File other = new File(dir, "other");
    out.mkdirs();
    other.mkdirs();
    final JBProject project = (JBProject)Project.getProject(new Url(new File(dir, "Paths.jpr")));
    // Setting the output path first lets the test check that the chooser opens at this folder.
    project.getPaths().setOutPath(new Url(out));
    final String[] chooserTitle = new String[1];
    final TreePath[] startPath = new TreePath[1];
    Steps steps = new Steps() {
      void answer(int step, Dialog dialog) throws Exception {
        if (step == 0) {
          // The second showing text field holds the output path, as the assertion that follows
          // checks.
          JTextField outField = (JTextField)find(dialog, JTextField.class, new ArrayList()).get(1);
          // The page shows paths with '/', so the expected text replaces the platform separator.
          assertEquals(out.getPath().replace(File.separatorChar, '/'), outField.getText());
          List sets = new ArrayList();
          List buttons = find(dialog, AbstractButton.class, new ArrayList());
          for (int i = 0; i < buttons.size(); i++) {
            // Collects, in the order found, every button whose label equals this string.
            if (PathStrings.getString(31).equals(((AbstractButton)buttons.get(i)).getText()))
              sets.add(buttons.get(i));
          }
          // The JDK's "Set..." comes first, the output path's second.
          later((AbstractButton)sets.get(1));
        }
        else if (step == 1) {
          chooserTitle[0] = dialog.getTitle();
          JTree tree = (JTree)find(dialog, JTree.class, new ArrayList()).get(0);
          startPath[0] = tree.getSelectionPath();
          PathTreeNode root = (PathTreeNode)tree.getModel().getRoot();
          // findPath resolves the folder "other" from the chooser's root into a TreePath to
          // select.
          TreePath path = root.findPath(new TreePath(root), other.getPath().replace(File.separatorChar, '/'));
          tree.setSelectionPath(path);
          later(button(dialog, "OK"));
        }
        else {
          // Step 2 is the Paths page again once the chooser has closed, and OK confirms the new
          // output path.
          later(button(dialog, "OK"));
        }
      }
    };
    onEdt(new Runnable() {
      public void run() {
        // Blocks until the property dialog and every dialog opened from it have closed.
        PropertyManager.showPropertyDialog(null, "Project Properties", project, PathsPropertyGroup.PAGE_NAME);
      }
    });
    steps.stop();
    assertEquals(ErrorMessages.get(30), chooserTitle[0]);
    assertNotNull(startPath[0]);
    // The chooser's starting selection ends at the folder "out", the output path that was set
    // before.
    assertTrue(String.valueOf(startPath[0]), startPath[0].getLastPathComponent().toString().equals("out"));
    assertEquals(new Url(other), project.getPaths().getOutPath());
  }

  /**
   * "New..." in the library list opens the library editor; the library named there is saved in
   * the settings folder and can be chosen.
   */
  @Test
  public void libraryListCreatesAndChoosesALibrary() throws Exception {
    Steps steps = new Steps() {
      void answer(int step, Dialog dialog) throws Exception {
        if (step == 0) {
          assertEquals(ErrorMessages.get(29), dialog.getTitle());
          // Step 0 is the library list; this button opens the library editor.
          later(button(dialog, ErrorMessages.get(23)));
        }
        else if (step == 1) {
          assertEquals(ErrorMessages.get(11), dialog.getTitle());
          ((JTextField)find(dialog, JTextField.class, new ArrayList()).get(0)).setText("Mine");
          later(button(dialog, "OK"));
        }
        else {
          JList list = (JList)find(dialog, JList.class, new ArrayList()).get(0);
          // Back in the list, the last entry is selected, on the expectation that the new library
          // is appended at the end.
          list.setSelectedIndex(list.getModel().getSize() - 1);
          later(button(dialog, "OK"));
        }
      }
    };
    final Object[] chosen = new Object[1];
    onEdt(new Runnable() {
      public void run() {
        chosen[0] = PathSetListPanel.promptForLibrary(null);
      }
    });
    steps.stop();
    Object[] libraries = (Object[])chosen[0];
    assertEquals(1, libraries.length);
    assertEquals("Mine", ((PathSet)libraries[0]).getName());
    // The settings file is read back to check that the new library was written there.
    String saved = new String(Files.readAllBytes(PropertyManager.getSettingsUrl("library.properties").getFileObject().toPath()), "ISO-8859-1");
    assertTrue(saved, saved.contains("Mine"));
  }

  /**
   * The JDK list offers the JDKs; unlicensed, none can be added or removed.
   */
  @Test
  public void jdkListOffersTheJdkButNoAdding() throws Exception {
    // A project loaded asks for its JDK: the one running is defined.
    Project.getProject(new Url(new File(Files.createTempDirectory("jdk").toFile(), "Jdk.jpr")));
    final boolean[] addEnabled = new boolean[1];
    Steps steps = new Steps() {
      void answer(int step, Dialog dialog) throws Exception {
        assertEquals(ErrorMessages.get(28), dialog.getTitle());
        // The Add button's state is recorded before OK closes the dialog.
        addEnabled[0] = button(dialog, ErrorMessages.get(23)).isEnabled();
        JList list = (JList)find(dialog, JList.class, new ArrayList()).get(0);
        // Index 0 exists only because the project loaded above caused the running JDK to be
        // defined.
        list.setSelectedIndex(0);
        later(button(dialog, "OK"));
      }
    };
    final Object[] chosen = new Object[1];
    onEdt(new Runnable() {
      public void run() {
        chosen[0] = PathSetListPanel.promptForJDK(null);
      }
    });
    steps.stop();
    assertFalse(addEnabled[0]);
    // The first entry of the dialog's list is expected to be the manager's first JDK.
    assertEquals(PathSetManager.getJDKs().get(0), chosen[0]);
  }
}
