package com.borland.jbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.insight.java.JavaInsightActions;
import com.borland.jbuilder.insight.java.MemberPopup;
import com.borland.jbuilder.insight.java.ParameterPopup;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionMenu;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The editor's jobs in the started program, on the files of a project: code insight, undo after a
 * cut, incremental search, the menus' texts, structure clicks and Find in path.
 */
public class EditorJobsTest {
  static Browser browser;
  static File dir;
  static JBProject project;

  @BeforeClass
  public static void start() throws Exception {
    dir = Files.createTempDirectory("jobs").toFile();
    write("src/p/Other.java", "package p;\n\npublic class Other {\n  public int count;\n  public void run() {}\n}\n");
    write("src/p/Members.java", "package p;\n\nclass Members {\n  void f(String s) {\n    s.\n  }\n}\n");
    write("src/p/Local.java", "package p;\n\nclass Local {\n  void f() {\n    Other o = new Other();\n    o.\n  }\n}\n");
    write("src/p/Params.java", "package p;\n\nclass Params {\n  int f() {\n    return Math.max(\n  }\n}\n");
    write("notes.txt", "alpha beta gamma\n");
    write("words.txt", "alpha coconut cocoa\n");
    write("lines.txt", "one\ntwo\n");
    browser = TestStart.browser(new String[0]);
    onEdt(() -> {
      project = (JBProject)Project.getProject(new Url(new File(dir, "Jobs.jpr")));
      project.getPaths().setSourcePath(new Url[] {new Url(new File(dir, "src"))});
      project.getPaths().setOutPath(new Url(new File(dir, "classes")));
      browser.getProjectView().setActiveProject(project);
      return null;
    });
  }

  static void write(String path, String text) throws Exception {
    File file = new File(dir, path);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes("ISO-8859-1"));
  }

  static <T> T onEdt(Callable<T> task) throws Exception {
    final Object[] result = new Object[2];
    SwingUtilities.invokeAndWait(() -> {
      try {
        result[0] = task.call();
      }
      catch (Throwable t) {
        result[1] = t;
      }
    });
    if (result[1] instanceof Exception)
      throw (Exception)result[1];
    if (result[1] instanceof Error)
      throw (Error)result[1];
    return (T)result[0];
  }

  static void waitFor(BooleanSupplier condition) throws Exception {
    for (long end = System.currentTimeMillis() + 20000; !onEdt(() -> condition.getAsBoolean()); Thread.sleep(100))
      assertTrue("timed out", System.currentTimeMillis() < end);
  }

  /**
   * Opens the project's file in the editor and puts the caret after the first "at" in it.
   */
  static EditorPane open(String path, String at) throws Exception {
    EditorPane pane = onEdt(() -> {
      browser.setActiveNode(project.getNode(new Url(new File(dir, path))), true);
      return ((AbstractTextNodeViewer)browser.getActiveViewer(browser.getActiveNode())).getEditor();
    });
    onEdt(() -> {
      pane.setCaretPosition(pane.getText().indexOf(at) + at.length());
      return null;
    });
    return pane;
  }

  static void run(Action action, Object source) throws Exception {
    onEdt(() -> {
      action.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, null));
      return null;
    });
  }

  /**
   * The first showing component of the type that passes the test, in the container.
   */
  static <T> T find(Container container, Class<T> type, Predicate<T> test) {
    Component[] children = container.getComponents();
    for (int i = 0; i < children.length; i++) {
      if (type.isInstance(children[i]) && children[i].isShowing() && test.test((T)children[i]))
        return (T)children[i];
      T found = children[i] instanceof Container ? find((Container)children[i], type, test) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  static <T extends Window> T window(Class<T> type) {
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++) {
      if (type.isInstance(windows[i]) && windows[i].isShowing())
        return (T)windows[i];
    }
    return null;
  }

  static List<String> members(String path, String at) throws Exception {
    EditorPane pane = open(path, at);
    run(JavaInsightActions.ACTION_InsightInvokeMembers, pane);
    waitFor(() -> window(MemberPopup.class) != null);
    return onEdt(() -> {
      MemberPopup popup = window(MemberPopup.class);
      List<String> names = new ArrayList<String>();
      for (int i = 0; i < popup.getModel().getSize(); i++)
        names.add(popup.getElementAt(i).getName());
      popup.dispose();
      return names;
    });
  }

  @Test
  public void memberInsightListsTheMembersAfterADot() throws Exception {
    List<String> names = members("src/p/Members.java", "s.");
    assertTrue(names.toString(), names.contains("substring") && names.contains("length"));
    // A local of a class of the project, read from its source.
    names = members("src/p/Local.java", "o.");
    assertTrue(names.toString(), names.contains("run") && names.contains("count"));
  }

  @Test
  public void parameterInsightShowsTheParametersOfAJdkMethod() throws Exception {
    EditorPane pane = open("src/p/Params.java", "max(");
    run(JavaInsightActions.ACTION_InsightInvokeParameters, pane);
    waitFor(() -> window(ParameterPopup.class) != null);
    assertTrue(onEdt(() -> window(ParameterPopup.class).getListModel().getSize()) >= 4);
    onEdt(() -> {
      window(ParameterPopup.class).dispose();
      return null;
    });
  }

  /**
   * Undo restores the text a cut took, redo takes it again: the cut carries only the offset it
   * happened at.
   */
  @Test
  public void cutThenUndoRestoresTheTextAndRedoCutsAgain() throws Exception {
    EditorPane pane = open("notes.txt", "alpha ");
    onEdt(() -> {
      pane.moveCaretPosition(pane.getCaretPosition() + 4);
      return null;
    });
    run(EditorActions.ACTION_Cut, pane);
    assertEquals("alpha  gamma\n", onEdt(() -> pane.getText()));
    run(EditorActions.ACTION_Undo, pane);
    assertEquals("alpha beta gamma\n", onEdt(() -> pane.getText()));
    run(EditorActions.ACTION_Redo, pane);
    assertEquals("alpha  gamma\n", onEdt(() -> pane.getText()));
    run(EditorActions.ACTION_Undo, pane);
    assertEquals("alpha beta gamma\n", onEdt(() -> pane.getText()));
  }

  /**
   * One undo takes back the indent of the selected lines.
   */
  @Test
  public void indentOfSelectedLinesIsUndoneByOneUndo() throws Exception {
    EditorPane pane = open("lines.txt", "");
    onEdt(() -> {
      pane.moveCaretPosition(7);
      return null;
    });
    run(EditorActions.ACTION_IndentBlock, pane);
    assertNotEquals("one\ntwo\n", onEdt(() -> pane.getText()));
    run(EditorActions.ACTION_Undo, pane);
    assertEquals("one\ntwo\n", onEdt(() -> pane.getText()));
  }

  /**
   * The search field takes the focus; each key typed there goes into it once.
   */
  @Test
  public void incrementalSearchFindsAWord() throws Exception {
    EditorPane pane = open("words.txt", "alpha");
    run(EditorActions.ACTION_IncrementalSearch, pane);
    waitFor(() -> window(JWindow.class) != null && find(window(JWindow.class), JTextField.class, f -> true).isFocusOwner());
    JTextField field = onEdt(() -> find(window(JWindow.class), JTextField.class, f -> true));
    for (int i = 0; i < "coc".length(); i++)
      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(field, KeyEvent.KEY_TYPED,
          System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, "coc".charAt(i)));
    waitFor(() -> field.getText().length() >= 3);
    assertEquals("coc", onEdt(() -> field.getText()));
    assertEquals("coc", onEdt(() -> pane.getSelectedText()));
    assertEquals(6, (int)onEdt(() -> pane.getSelectionStart()));
    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED,
        System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
    waitFor(() -> window(JWindow.class) == null);
  }

  static List<String> menu(ActionGroup group) {
    JPopupMenu popup = new JPopupMenu();
    ActionMenu.expandMenuGroup(browser, popup, group, false);
    List<String> texts = new ArrayList<String>();
    Component[] items = popup.getComponents();
    for (int i = 0; i < items.length; i++) {
      if (items[i] instanceof JMenuItem && items[i].isEnabled())
        texts.add(((JMenuItem)items[i]).getText());
    }
    return texts;
  }

  /**
   * With an editor focused, Search | Find and Edit | Select all run the editor's actions under
   * their menu texts.
   */
  @Test
  public void searchAndEditMenusShowMenuTextsForTheEditor() throws Exception {
    String find = onEdt(() -> (String)Browser.DELEGATE_SearchFind.getValue(Action.NAME));
    String selectAll = onEdt(() -> (String)Browser.DELEGATE_SelectAll.getValue(Action.NAME));
    EditorPane pane = open("notes.txt", "");
    onEdt(() -> {
      browser.toFront();
      pane.requestFocus();
      return null;
    });
    waitFor(() -> browser.getFocusOwner() == pane);
    assertTrue(onEdt(() -> menu(JBuilderMenu.GROUP_Search)).contains(find));
    assertTrue(onEdt(() -> menu(JBuilderMenu.GROUP_Edit)).contains(selectAll));
  }

  static Object child(JTree tree, Object parent, String name) {
    for (int i = 0; i < tree.getModel().getChildCount(parent); i++) {
      if (tree.getModel().getChild(parent, i).toString().equals(name))
        return tree.getModel().getChild(parent, i);
    }
    return null;
  }

  @Test
  public void javaStructureClickMovesTheCaretToTheMembersLine() throws Exception {
    EditorPane pane = open("src/p/Other.java", "");
    Predicate<JTree> structure = t -> child(t, t.getModel().getRoot(), "Other") != null;
    waitFor(() -> find(browser, JTree.class, structure) != null);
    int line = onEdt(() -> {
      JTree tree = find(browser, JTree.class, structure);
      Object root = tree.getModel().getRoot();
      Object other = child(tree, root, "Other");
      tree.setSelectionPath(new TreePath(new Object[] {root, other, child(tree, other, "run")}));
      return pane.getLineNumber(pane.getCaretPosition());
    });
    assertEquals(5, line);
  }

  /**
   * Search | Find in path searches the project's source path, subfolders too.
   */
  @Test
  public void findInPathListsTheMatches() throws Exception {
    Timer answer = new Timer(200, null);
    answer.addActionListener(e -> {
      Window dialog = window(com.borland.jbuilder.editor.SearchPathDialog.class);
      if (dialog != null) {
        answer.stop();
        find(dialog, JComboBox.class, c -> true).getEditor().setItem("count");
        find(dialog, AbstractButton.class, b -> "OK".equals(b.getText())).doClick();
      }
    });
    answer.start();
    try {
      run(JBuilderActions.ACTION_SearchSourcePath, browser);
    }
    finally {
      answer.stop();
    }
    waitFor(() -> find(browser.getMessageView(), JTree.class, t -> t.getRowCount() > 0) != null);
    JTree tree = onEdt(() -> find(browser.getMessageView(), JTree.class, t -> true));
    assertEquals("Other.java(4): public int count;", onEdt(() -> tree.getPathForRow(0).getLastPathComponent().toString()));
    assertFalse(onEdt(() -> tree.getRowCount() > 1));
    // The next message: its file opens at its line.
    EditorPane pane = onEdt(() -> {
      browser.getMessageView().selectNextMessage();
      return ((AbstractTextNodeViewer)browser.getActiveViewer(browser.getActiveNode())).getEditor();
    });
    assertEquals("  public int count;\n", onEdt(() -> {
      int line = pane.getLineNumber(pane.getCaretPosition());
      return pane.getText().split("(?<=\n)")[line - 1];
    }));
  }

  /**
   * Runs the File menu's action on the active node and picks the file in the chooser it opens.
   */
  static void runChoosing(Action action, String path) throws Exception {
    Timer answer = new Timer(200, null);
    answer.addActionListener(e -> {
      JDialog dialog = window(JDialog.class);
      if (dialog != null) {
        answer.stop();
        JFileChooser chooser = find(dialog, JFileChooser.class, c -> true);
        chooser.setSelectedFile(new File(dir, path));
        chooser.approveSelection();
      }
    });
    answer.start();
    try {
      run(action, browser);
    }
    finally {
      answer.stop();
    }
  }

  static boolean modified(String path) throws Exception {
    return onEdt(() -> project.getNode(new Url(new File(dir, path))).isModified());
  }

  /**
   * After File|Save as the editor and the structure pane are on the new file, and edits reach it.
   */
  @Test
  public void saveAsLeavesTheEditorOnTheNewFile() throws Exception {
    write("src/p/S.java", "package p;\n\nclass S {\n}\n");
    EditorPane pane = open("src/p/S.java", "{\n");
    onEdt(() -> {
      pane.replaceSelection("  int one;\n");
      return null;
    });
    runChoosing(Browser.ACTION_NodeSaveAs, "src/p/S2.java");
    assertEquals("package p;\n\nclass S {\n  int one;\n}\n", onEdt(() -> pane.getText()));
    assertEquals(pane, open("src/p/S2.java", "one;\n"));
    onEdt(() -> {
      pane.replaceSelection("  int two;\n");
      return null;
    });
    assertTrue(modified("src/p/S2.java"));
    waitFor(() -> find(browser, JTree.class, t -> {
      Object s = child(t, t.getModel().getRoot(), "S");
      return s != null && child(t, s, "two") != null;
    }) != null);
    run(Browser.ACTION_NodeSave, browser);
    assertEquals("package p;\n\nclass S {\n  int one;\n  int two;\n}\n",
        new String(Files.readAllBytes(new File(dir, "src/p/S2.java").toPath()), "ISO-8859-1"));
  }

  /**
   * After File|Rename the editor shows the renamed file, and edits reach it.
   */
  @Test
  public void renameLeavesTheEditorOnTheRenamedFile() throws Exception {
    write("r.txt", "r one\n");
    EditorPane pane = open("r.txt", "one\n");
    runChoosing(Browser.ACTION_NodeRename, "r2.txt");
    assertEquals("r one\n", onEdt(() -> pane.getText()));
    assertEquals(pane, open("r2.txt", "one\n"));
    onEdt(() -> {
      pane.replaceSelection("r two\n");
      return null;
    });
    assertTrue(modified("r2.txt"));
    run(Browser.ACTION_NodeSave, browser);
    assertEquals("r one\nr two\n", new String(Files.readAllBytes(new File(dir, "r2.txt").toPath()), "ISO-8859-1"));
  }
}
