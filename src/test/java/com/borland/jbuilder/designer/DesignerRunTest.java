/*
 * Drives the whole running program from a test. open writes the frame source to a temporary file
 * and starts the program on it. It then polls until a browser exists, switches the active node to
 * its designer viewer, and polls again until the design view shows the label and the inspector's
 * property table can be found. The static browser, viewer and table fields carry this state from
 * open into the test and into other test classes that reuse open, onEdt and source, so open must
 * run before any of them is read. Every check of Swing components goes through onEdt so that it
 * runs on the event dispatch thread.
 */
package com.borland.jbuilder.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.LicenceManagerCloser;
import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.designer.ui.ModelNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Design tab of a frame as the running program shows it: the design view with the frame,
 * the inspector on the selected component, and a value typed there written into the source.
 */
public class DesignerRunTest {
  /**
   * Source of a frame whose jbInit puts one label north in the content pane and one File menu in
   * the menu bar; the checks look for the text jLabel1 in the design view and expect exactly one
   * menu, so edits here must keep both.
   */
  public static final String FRAME = "package untitled1;\n\n"
      + "import java.awt.*;\n"
      + "import javax.swing.*;\n\n"
      + "public class Frame1 extends JFrame {\n"
      + "  JPanel contentPane;\n"
      + "  BorderLayout borderLayout1 = new BorderLayout();\n"
      + "  JLabel jLabel1 = new JLabel();\n"
      + "  JMenuBar jMenuBar1 = new JMenuBar();\n"
      + "  JMenu jMenuFile = new JMenu();\n\n"
      + "  public Frame1() {\n"
      + "    try {\n"
      + "      jbInit();\n"
      + "    }\n"
      + "    catch(Exception e) {\n"
      + "      e.printStackTrace();\n"
      + "    }\n"
      + "  }\n\n"
      + "  private void jbInit() throws Exception  {\n"
      + "    contentPane = (JPanel) this.getContentPane();\n"
      + "    contentPane.setLayout(borderLayout1);\n"
      + "    this.setSize(new Dimension(400, 300));\n"
      + "    this.setTitle(\"Frame Title\");\n"
      + "    jLabel1.setText(\"jLabel1\");\n"
      + "    contentPane.add(jLabel1, BorderLayout.NORTH);\n"
      + "    jMenuFile.setText(\"File\");\n"
      + "    jMenuBar1.add(jMenuFile);\n"
      + "    this.setJMenuBar(jMenuBar1);\n"
      + "  }\n"
      + "}\n";

  /**
   * Set by open and never reset here, so a second open in the same JVM skips the wait for a
   * browser and uses the first one.
   */
  static Browser browser;
  /**
   * Public so that other test classes can drive the same designer viewer after calling open; like
   * browser, once set it makes later opens skip the viewer lookup.
   */
  public static DesignerViewer viewer;
  /**
   * The inspector's property table, cleared and found again by each waitForDesign.
   */
  static JTable table;

  /**
   * Like Runnable but allowed to throw checked exceptions, so that onEdt can carry them back to
   * the caller.
   */
  public interface Task {
    void run() throws Exception;
  }

  /**
   * Runs the task on the event dispatch thread and waits for it to finish. A checked exception
   * from the task is caught there and kept in a one-element array, because a lambda cannot assign
   * a local variable, and is then rethrown on the calling thread. Errors such as failed assertions
   * are not caught here; invokeAndWait wraps them in an InvocationTargetException.
   */
  public static void onEdt(Task task) throws Exception {
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        task.run();
      }
      catch (Exception ex) {
        failure[0] = ex;
      }
    });
    if (failure[0] != null)
      throw failure[0];
  }

  /**
   * Depth-first search for the first showing component of the given type; when text is non-null,
   * the match's text, read as a JLabel's, must also equal it. A child that does not match is still
   * searched into, so a match nested below a non-matching container is found; null means nothing
   * below c matched.
   */
  static Component find(Container c, Class type, String text) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child) && child.isShowing()
          && (text == null || text.equals(((JLabel) child).getText())))
        return child;
      // The subtree is searched a second time, to return its result, only when the first search
      // found something; a subtree with no match lets the loop go on to the next sibling.
      if (child instanceof Container && find((Container) child, type, text) != null)
        return find((Container) child, type, text);
    }
    return null;
  }

  /**
   * Starts the program on a file of the text, picks its Design tab as the user does, and waits
   * for the designed frame and the inspector.
   */
  public static void open(String text) throws Exception {
    // A fresh temporary directory for each call, so repeated opens never share a Frame1.java.
    File dir = Files.createTempDirectory("prj").toFile();
    dir.deleteOnExit();
    File file = new File(dir, "Frame1.java");
    Files.write(file.toPath(), text.getBytes());
    LicenceManagerCloser closer = new LicenceManagerCloser();
    try {
      // The file path is the program's only argument.
      TestStart.start(new String[] {file.getPath()});
      // Polls every 100 ms for up to 60 s until the program has an active browser; the lookup runs
      // on the event dispatch thread.
      for (long end = System.currentTimeMillis() + 60000; browser == null && System.currentTimeMillis() < end; Thread.sleep(100))
        SwingUtilities.invokeAndWait(() -> browser = Browser.getActiveBrowser());
      // the user picks the file's Design tab
      for (long end = System.currentTimeMillis() + 30000; viewer == null && System.currentTimeMillis() < end; Thread.sleep(100))
        onEdt(() -> {
          // While no node is active yet, nothing is set and the loop tries again after 100 ms.
          Node node = browser.getActiveNode();
          if (node != null) {
            // Making this viewer the active one is what selects the Design tab; the loop ends as
            // soon as a viewer of that type is returned.
            viewer = (DesignerViewer) browser.getViewerOfType(node, DesignerViewer.class);
            browser.setActiveViewer(node, viewer, true);
          }
        });
      assertNotNull(viewer);
      waitForDesign();
    }
    finally {
      // Runs whether the waits pass or fail.
      closer.interrupt();
    }
  }

  /** Waits for the frame designed with its label in the design view, and the inspector shown. */
  static void waitForDesign() throws Exception {
    // Cleared first so that a table from an earlier design cannot end the wait at once; the loop
    // then polls every 200 ms for up to 60 s.
    table = null;
    for (long end = System.currentTimeMillis() + 60000; table == null && System.currentTimeMillis() < end; Thread.sleep(200))
      onEdt(() -> {
        Component view = viewer.getActiveDesignView();
        // The table is looked for only once the design view shows the label and the inspector
        // exists, so a found table also means the frame is drawn; with null text, find takes the
        // first showing JTable.
        if (view != null && find((Container) view, JLabel.class, "jLabel1") != null && viewer.inspector != null)
          table = (JTable) find(viewer.inspector.getInspector(), JTable.class, null);
      });
    assertNotNull(table);
  }

  /** The source in the file's buffer. */
  public static String source() throws Exception {
    // Reads the editor buffer of the active node, not the file on disk, so the test sees the
    // program's edits without a save; it relies on the active node still being the FileNode that
    // open set up.
    return new String(((FileNode) browser.getActiveNode()).getBuffer().getContent());
  }

  @Test
  public void designTabShowsTheFrameAndTheInspectorWritesTheSource() throws Exception {
    open(FRAME);
    // the frame's menu bar shows its menu
    onEdt(() -> {
      // Looked up inside the design view, so this is the designed frame's bar holding the one File
      // menu of FRAME.
      JMenuBar bar = (JMenuBar) find((Container) viewer.getActiveDesignView(), JMenuBar.class, null);
      assertEquals(1, bar.getMenuCount());
    });

    // the label chosen in the component tree is the inspector's target
    onEdt(() -> {
      // The first model's root is the frame; its first child must be jLabel1 so that selecting
      // child 0 targets the label and not the menu bar.
      ModelNode frame = (ModelNode) viewer.getComponentSource().getModels()[0].getRoot();
      assertEquals("jLabel1", ((ModelNode) frame.getChildAt(0)).getName());
      // Done in its own onEdt call: events queued by the selection change run before the next
      // onEdt task, so the inspector's rows for the label are in place when it searches them.
      viewer.getSelection().setSelectionPath(DesignerViewer.getTreePath((CmtModelNode) frame.getChildAt(0)));
    });
    onEdt(() -> {
      // Stays -1 if no property is named text; if several were, the last one would be used.
      int row = -1;
      for (int i = 0; i < table.getRowCount(); i++)
        if ("text".equals(table.getModel().getValueAt(i, 0)))
          row = i;
      assertTrue(row >= 0);
      // a value typed into the text cell and entered
      assertTrue(table.editCellAt(row, 1));
      // Column 0 holds property names and column 1 the values, which is the cell put into editing.
      JTextField field = (JTextField) table.getEditorComponent();
      field.setText("Hello");
      // postActionEvent fires the field's action listeners as pressing Enter does, which commits
      // the typed value.
      field.postActionEvent();
    });
    onEdt(() -> {
      // Checked in a later onEdt so that the events the edit queued, updating source and design
      // view, have run.
      String text = source();
      assertTrue(text, text.contains("jLabel1.setText(\"Hello\");"));
      // The label is found by its new text, so the design view itself shows Hello.
      assertNotNull(find((Container) viewer.getActiveDesignView(), JLabel.class, "Hello"));
    });
  }
}
