/*
 * A single browser, started once for the class by IdeFixture.browser(), is shared by every test.
 * Each test therefore closes the nodes it opens and removes the menu, tool bar and keymap changes
 * it makes. Swing work runs through IdeFixture.onEdt, whose lambda must return a value; that is
 * why so many lambdas end in return null. The helpers write files under IdeFixture.dir, open them
 * with doOpen and read text back from disk, from the node buffer or from the editor. A dialog that
 * a browser command raises is answered by answer or whenShown, which the test calls before running
 * the command.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.ui.Splitter;
import com.borland.primetime.viewer.TextView;
import com.borland.primetime.viewer.TextViewerComponent;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.*;
import static com.borland.primetime.ide.IdeFixture.*;

/**
 * The main window as the program starts it (ApplicationRunner2), with files from the command line.
 */
public class BrowserTest {
  static Browser browser;

  @BeforeClass
  public static void start() throws Exception {
    browser = IdeFixture.browser();
  }

  static File file(String name, String text) throws Exception {
    File f = new File(IdeFixture.dir, name);
    Files.write(f.toPath(), text.getBytes("UTF-8"));
    return f;
  }

  /**
   * The active node right after doOpen is taken to be the opened file and cast to FileNode.
   */
  static FileNode open(File f) throws Exception {
    return onEdt(() -> {
      browser.doOpen(f, false);
      return (FileNode)browser.getActiveNode();
    });
  }

  static String disk(File f) throws Exception {
    return new String(Files.readAllBytes(f.toPath()), "UTF-8");
  }

  /**
   * The buffer bytes are decoded as UTF-8, the same encoding the file helper writes with.
   */
  static String buffer(FileNode node) throws Exception {
    return new String(node.getBuffer().getContent(), "UTF-8");
  }

  /**
   * The text of the node's open editor.
   */
  static String editor(FileNode node) throws Exception {
    return onEdt(() -> findText(browser.getActiveViewer(node).getViewerComponent()).getText());
  }

  static void action(javax.swing.Action action) throws Exception {
    onEdt(() -> {
      // The browser is the event source, so an action that finds its browser from the source
      // reaches this one.
      action.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, ""));
      return null;
    });
  }

  /**
   * A depth-first search over child components that returns the first JTextComponent found, or
   * null when there is none.
   */
  static JTextComponent findText(Container c) {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++) {
      if (children[i] instanceof JTextComponent)
        return (JTextComponent)children[i];
      if (children[i] instanceof Container) {
        JTextComponent t = findText((Container)children[i]);
        if (t != null)
          return t;
      }
    }
    return null;
  }

  @Test
  public void startShowsTheWindowAndTheFilesOfTheCommandLine() throws Exception {
    onEdt(() -> {
      assertTrue(browser.isShowing());
      assertEquals(ResourceStrings.getString(74), Browser.getBrowserTitle());
      // Menus and tool bars come from the groups the UI OpenTools registered before the browser.
      assertEquals(Browser.getMenuGroupCount(), browser.getJMenuBar().getMenuCount());
      assertEquals(Browser.getToolBarGroupCount(), browser.getToolBarPane().getGroups().length);
      assertTrue(browser.getProjectView().isShowing());
      assertTrue(browser.getStatusView().isShowing());
      assertTrue(browser.getContentManager().isShowing());

      Node[] nodes = browser.getOpenNodes();
      // The fixture passed two files on the command line, text first and then the image. The
      // image, opened last, is the active node.
      assertEquals(2, nodes.length);
      Node text = nodes[0], image = nodes[1];
      assertEquals(IdeFixture.text, ((FileNode)text).getUrl().getFileObject());
      assertEquals(IdeFixture.image, ((FileNode)image).getUrl().getFileObject());
      assertSame(image, browser.getActiveNode());
      assertTrue(browser.getActiveViewer(image).getViewerComponent().isShowing());

      // Activating the text node makes its viewer show, and the text component under it holds the
      // start of the file.
      browser.setActiveNode(text, true);
      NodeViewer viewer = browser.getActiveViewer(text);
      assertTrue(viewer.getViewerComponent().isShowing());
      JTextComponent editor = findText(viewer.getViewerComponent());
      assertTrue(editor.getText().startsWith("Hello from the text file"));
      return null;
    });
  }

  @Test
  public void registeredKeymapRunsItsActionsForTheBrowser() throws Exception {
    Object[] source = new Object[1];
    javax.swing.Action action = new javax.swing.AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        source[0] = e.getSource();
      }
    };
    KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_F12, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK);
    onEdt(() -> {
      KeymapManager.registerKeymap(KeymapManager.createKeymap("Test keys", new KeymapManager.KeyActionBinding[] {
        new KeymapManager.KeyActionBinding(key, action)}));
      assertTrue(KeymapManager.getRegisteredKeymapNames().contains("Test keys"));
      KeymapManager.installRegisteredKeymap(browser, "Test keys");
      JComponent root = browser.getRootPane();
      // The keymap binds the key in the root pane's ancestor-of-focused-component input map. The
      // action is found in the action map under the name stored there.
      Object name = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(key);
      javax.swing.Action bound = root.getActionMap().get(name);
      // notifyAction runs the bound action as a key binding would, with the root pane as sender.
      // The source recorded by the action must lead back to this browser through findBrowser.
      javax.swing.SwingUtilities.notifyAction(bound, key, new KeyEvent(root, KeyEvent.KEY_PRESSED, 0,
          InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, KeyEvent.VK_F12, KeyEvent.CHAR_UNDEFINED), root, 0);
      assertSame(browser, Browser.findBrowser(source[0]));
      // Installing the keymap the settings name takes the test keys away again.
      KeymapManager.installRegisteredKeymap(browser, BrowserPropertyGroup.PROP_KEYMAP.getValue());
      return null;
    });
  }

  @Test
  public void severalBrowsers() throws Exception {
    // Both groups hold only the save action. They are built before the event dispatch thread work,
    // then added to and removed from the static group lists.
    com.borland.primetime.actions.ActionGroup menu = new com.borland.primetime.actions.ActionGroup("Tests", 'T', true);
    menu.add(Browser.ACTION_NodeSave);
    com.borland.primetime.actions.ActionGroup tools = new com.borland.primetime.actions.ActionGroup("Test tools");
    tools.add(Browser.ACTION_NodeSave);
    onEdt(() -> {
      int menus = browser.getJMenuBar().getMenuCount();
      Browser.addMenuGroup(menu);
      Browser.addToolBarGroup(tools);
      // Groups added later reach the open browser too.
      assertEquals(menus + 1, browser.getJMenuBar().getMenuCount());
      assertTrue(java.util.Arrays.asList(browser.getToolBarPane().getGroups()).contains(tools));
      return null;
    });
    action(Browser.ACTION_BrowserNew);
    // The window system reports where it placed the new window a moment after show(); a window
    // tiled before that report came in keeps the first place in its bounds.
    new java.awt.Robot().waitForIdle();
    // getBrowsers gives no fixed order here, so the second browser is whichever entry is not the
    // first one.
    Browser second = onEdt(() -> Browser.getBrowsers()[0] != browser ? Browser.getBrowsers()[0] : Browser.getBrowsers()[1]);
    try {
      onEdt(() -> {
        assertEquals(2, Browser.getBrowserCount());
        Rectangle first = browser.getBounds(), next = second.getBounds();
        // The new window is placed 20 pixels right of and below the first window and gets the same
        // size.
        assertEquals(first.x + 20, next.x);
        assertEquals(first.y + 20, next.y);
        assertEquals(first.getSize(), next.getSize());
        // Built from the registered groups; only the first browser reopens the files.
        assertEquals(Browser.getMenuGroupCount(), second.getJMenuBar().getMenuCount());
        // The added Tests group is last in the group list, so its menu sits at index
        // getMenuGroupCount() - 1.
        assertEquals("Tests", second.getJMenuBar().getMenu(Browser.getMenuGroupCount() - 1).getText());
        assertTrue(java.util.Arrays.asList(second.getToolBarPane().getGroups()).contains(tools));
        assertEquals(0, second.getOpenNodeCount());

        second.getToolBarPane().setToolBarVisible(tools, false);
        assertFalse(second.getToolBarPane().isToolBarVisible(tools));
        // Hiding one tool bar leaves the tool bar pane with one component fewer than there are
        // groups.
        assertEquals(Browser.getToolBarGroupCount() - 1, second.getToolBarPane().getComponentCount());
        return null;
      });
      action(Browser.ACTION_BrowserTileAll);
      onEdt(() -> {
        // After tiling, the two windows do not overlap.
        assertFalse(browser.getBounds().intersects(second.getBounds()));
        return null;
      });
      action(Browser.ACTION_BrowserMinimizeAll);
      onEdt(() -> {
        assertEquals(Frame.ICONIFIED, browser.getState());
        assertEquals(Frame.ICONIFIED, second.getState());
        return null;
      });
      action(Browser.ACTION_BrowserRestoreAll);
      onEdt(() -> {
        assertEquals(Frame.NORMAL, browser.getState());
        assertEquals(Frame.NORMAL, second.getState());
        return null;
      });
    }
    finally {
      // Runs even when an assertion above fails, so the shared first browser gets back its own
      // menus and tool bars, and the second browser is closed.
      IdeFixture.close(second);
      onEdt(() -> {
        Browser.removeMenuGroup(menu);
        Browser.removeToolBarGroup(tools);
        return null;
      });
    }
    onEdt(() -> {
      assertEquals(1, Browser.getBrowserCount());
      assertFalse(second.isDisplayable());
      // With the Tests group removed, the first browser's menu count matches the registered groups
      // again.
      assertEquals(Browser.getMenuGroupCount(), browser.getJMenuBar().getMenuCount());
      return null;
    });
  }

  @Test
  public void mainViewStaysWhenASplitPaneHasFocus() throws Exception {
    FileNode node = open(file("split.txt", "split"));
    onEdt(() -> {
      TextViewerComponent viewer = (TextViewerComponent)browser.getActiveViewer(node).getViewerComponent();
      TextView main = viewer.getMainView();
      // splitVertical puts the main view into a Splitter and adds the new view as its second
      // component. A focus event on that view's editor makes it the focused view.
      main.splitVertical();
      TextView other = (TextView)((Splitter)main.getParent()).getSecondComponent();
      other.focusGained(new FocusEvent(other.getEditor(), FocusEvent.FOCUS_GAINED));
      // Both views are read before the node closes. The main view must stay the main view after
      // the split view gains focus.
      TextView focused = viewer.getFocusedView(), mainNow = viewer.getMainView();
      browser.closeNode(node);
      assertSame(other, focused);
      assertSame(main, mainNow);
      return null;
    });
  }

  @Test
  public void closingANodeShowsItsNeighbour() throws Exception {
    FileNode a = open(file("a.txt", "a")), b = open(file("b.txt", "b")), c = open(file("c.txt", "c"));
    onEdt(() -> {
      TabbedContentManager manager = (TabbedContentManager)browser.getContentManager();
      int count = browser.getOpenNodeCount();
      // With a, b and c opened in that order, closing the active b activates c, the tab after it.
      browser.setActiveNode(b, true);
      browser.closeNode(b);
      assertEquals(count - 1, browser.getOpenNodeCount());
      assertFalse(browser.isOpenNode(b));
      assertSame(c, browser.getActiveNode());
      // Every tab still shows the view of its own node.
      for (int i = 0; i < manager.tabbedPane.getTabCount(); i++)
        assertSame(manager.contentViews.get(i), manager.tabbedPane.getComponentAt(i));
      // The selected tab's view belongs to c, so the content manager's selection agrees with the
      // browser's active node.
      assertSame(c, ((ContentView)manager.tabbedPane.getSelectedComponent()).getNode());
      // The last tab closes towards the previous one.
      browser.closeNode(c);
      // c is the last tab, so closing it activates a, the tab before it.
      assertSame(a, browser.getActiveNode());
      browser.closeNode(a);
      return null;
    });
  }

  @Test
  public void nextPreviousAndNavigationHistory() throws Exception {
    FileNode a = open(file("n1.txt", "1")), b = open(file("n2.txt", "2"));
    onEdt(() -> {
      Node[] open = browser.getOpenNodes();
      int last = open.length - 1;
      assertSame(b, open[last]);
      // b is last in the open list. nextOpenNode wraps to the first node, previousOpenNode wraps
      // back to b, and the next previousOpenNode goes to a, which was opened just before b.
      browser.nextOpenNode(true);
      assertSame(open[0], browser.getActiveNode());
      browser.previousOpenNode(true);
      assertSame(b, browser.getActiveNode());
      browser.previousOpenNode(true);
      assertSame(a, browser.getActiveNode());

      // Navigating to a and then to b records both in the history. Back returns to a and forward
      // returns to b.
      browser.navigateTo(a);
      browser.navigateTo(b);
      assertTrue(browser.canNavigateBack());
      browser.navigateBack();
      assertSame(a, browser.getActiveNode());
      assertTrue(browser.canNavigateForward());
      browser.navigateForward();
      assertSame(b, browser.getActiveNode());
      browser.closeNodes(new Node[] {a, b});
      return null;
    });
  }

  @Test
  public void saveModifiedChoices() throws Exception {
    File fa = file("s1.txt", "one"), fb = file("s2.txt", "two");
    FileNode a = open(fa), b = open(fb);
    // Only the buffers change, not the files, so both nodes count as modified while the disk keeps
    // one and two.
    a.getBuffer().setContent("ONE".getBytes("UTF-8"));
    b.getBuffer().setContent("TWO".getBytes("UTF-8"));
    Node[] both = {a, b};

    // Cancel: nothing is saved or reverted, and the caller hears of it.
    answer(ResourceStrings.getString(23));
    try {
      onEdt(() -> {
        browser.doSaveChecked(both);
        return null;
      });
      // doSaveChecked reports the cancel by throwing VetoException, so reaching fail means no veto
      // came.
      fail("cancel must veto");
    }
    catch (VetoException ex) {
    }
    assertTrue(a.isModified() && b.isModified());

    // Select none: every node is reverted to what is on disk.
    answer(ResourceStrings.getString(293), ResourceStrings.getString(170));
    onEdt(() -> {
      browser.doSaveChecked(both);
      return null;
    });
    assertFalse(a.isModified() || b.isModified());
    assertEquals("one", buffer(a));
    // Reverting reloads the buffer from disk, and the file on disk keeps its old text.
    assertEquals("one", disk(fa));

    // Select all: every node is saved.
    a.getBuffer().setContent("ONE".getBytes("UTF-8"));
    b.getBuffer().setContent("TWO".getBytes("UTF-8"));
    // Three buttons are pressed in turn this time; afterwards both files on disk hold the edited
    // text.
    answer(ResourceStrings.getString(293), ResourceStrings.getString(289), ResourceStrings.getString(170));
    onEdt(() -> {
      browser.doSaveChecked(both);
      return null;
    });
    assertFalse(a.isModified() || b.isModified());
    assertEquals("ONE", disk(fa));
    assertEquals("TWO", disk(fb));
    onEdt(() -> {
      browser.closeNodes(both);
      return null;
    });
  }

  @Test
  public void revertAndTheChangedOnDiskPrompt() throws Exception {
    File f = file("r.txt", "disk");
    FileNode node = open(f);
    node.getBuffer().setContent("memory".getBytes("UTF-8"));
    onEdt(() -> {
      browser.doRevert(node);
      return null;
    });
    assertEquals("disk", buffer(node));
    // doRevert reloads the buffer from disk, and the open editor shows the reloaded text too.
    assertEquals("disk", editor(node));
    assertFalse(node.isModified());

    // Changed on disk while modified in memory: the user is asked and chooses to reload.
    node.getBuffer().setContent("memory".getBytes("UTF-8"));
    Files.write(f.toPath(), "changed on disk".getBytes("UTF-8"));
    // The modified time is set 5000 ms ahead, so the disk stamp differs from the one recorded when
    // the file was opened.
    f.setLastModified(System.currentTimeMillis() + 5000);
    javax.swing.Timer answered = answer("Yes");
    onEdt(() -> {
      node.getBuffer().check();
      return null;
    });
    // check runs on the event dispatch thread, and its prompt is answered later by the timer. The
    // test polls for up to 10000 ms until the timer has stopped and no dialog is showing. The
    // empty onEdt call that follows lets queued reload work finish before the asserts.
    waitFor(() -> !answered.isRunning() && IdeFixture.showingDialog() == null, 10000);
    onEdt(() -> null);
    assertEquals("changed on disk", buffer(node));
    assertEquals("changed on disk", editor(node));
    onEdt(() -> {
      browser.closeNode(node);
      return null;
    });
  }

  /**
   * Registers a handler for the next dialog shown: it puts the file into the first JFileChooser
   * inside that dialog and approves it. It must be called before the command that opens the
   * dialog.
   */
  static void choose(File file) {
    whenShown(dialog -> {
      javax.swing.JFileChooser chooser = find(dialog);
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
  }

  static javax.swing.JFileChooser find(Container c) {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++) {
      if (children[i] instanceof javax.swing.JFileChooser)
        return (javax.swing.JFileChooser)children[i];
      // When a child contains a chooser, the search recurses into that child twice: once to test
      // for it and once to return it.
      if (children[i] instanceof Container && find((Container)children[i]) != null)
        return find((Container)children[i]);
    }
    return null;
  }

  @Test
  public void saveAsAndRenameAskForTheFile() throws Exception {
    File original = file("first.txt", "first");
    FileNode node = open(original);
    node.getBuffer().setContent("edited".getBytes("UTF-8"));
    // The node's extension is added to a name without one.
    choose(new File(IdeFixture.dir, "copy"));
    onEdt(() -> {
      browser.doSaveAs(node);
      return null;
    });
    // The chooser was given "copy"; the file that was written is copy.txt.
    File copy = new File(IdeFixture.dir, "copy.txt");
    assertEquals("edited", disk(copy));
    // Save As writes only the new file. The first file keeps its old text, and the node now points
    // at the copy.
    assertEquals("first", disk(original));
    assertEquals(copy, node.getUrl().getFileObject());
    assertFalse(node.isModified());
    // a file of the default project: the editor follows it too
    assertEquals("edited", editor(node));

    File renamed = new File(IdeFixture.dir, "renamed.txt");
    choose(renamed);
    onEdt(() -> {
      browser.doRename(node);
      return null;
    });
    // Rename moves the file: copy.txt is gone, and the node and its editor follow the new name.
    assertFalse(copy.exists());
    assertEquals("edited", disk(renamed));
    assertEquals(renamed, node.getUrl().getFileObject());
    assertEquals("edited", editor(node));
    onEdt(() -> {
      browser.closeNode(node);
      return null;
    });
  }
}
