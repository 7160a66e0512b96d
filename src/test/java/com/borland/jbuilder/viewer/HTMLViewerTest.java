/*
 * Exercises the IDE's HTML viewers in one browser started with no arguments: the View tab of an
 * HTML file and the Doc tab of a Java source. Every UI step goes through onEdt, which rethrows on
 * the test thread any exception the task raised. The show helper activates a node's viewer of a
 * given type and hands back its component. Links are followed by firing a hyperlink event on the
 * inner editor pane. Back, Forward and Home are performed through their actions, with an event
 * source taken three parents above that pane. All files are written under one shared temporary
 * directory.
 */
package com.borland.jbuilder.viewer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.viewer.TextNodeViewer;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Document;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The "View" tab of an HTML file with its navigation actions, and the "Doc" tab of a Java file.
 */
public class HTMLViewerTest {
  static Browser browser;
  /**
   * Temporary directory that all test files are written under, created once for the class.
   */
  static File dir;

  @BeforeClass
  public static void start() throws Exception {
    dir = Files.createTempDirectory("view").toFile();
    browser = TestStart.browser(new String[0]);
  }

  /**
   * Like Runnable but allowed to throw, so checked calls and assertions can run on the event
   * thread.
   */
  interface Task {
    void run() throws Exception;
  }

  static void onEdt(final Task task) throws Exception {
    // Only Exception is captured here; an AssertionError from the task escapes the Runnable and
    // reaches the caller wrapped in the InvocationTargetException that invokeAndWait throws.
    final Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          task.run();
        }
        catch (Exception ex) {
          failure[0] = ex;
        }
      }
    });
    if (failure[0] != null)
      throw failure[0];
  }

  static File write(String path, String text) throws Exception {
    File file = new File(dir, path);
    file.getParentFile().mkdirs();
    // Parent folders are created first, for nested paths such as prj/src/p.
    Files.write(file.toPath(), text.getBytes("ISO-8859-1"));
    return file;
  }

  /**
   * Depth-first: the component itself is tested, then its children in order; answers null when no
   * editor pane is inside.
   */
  static JEditorPane pane(Component c) {
    if (c instanceof JEditorPane)
      return (JEditorPane)c;
    if (c instanceof Container) {
      Component[] children = ((Container)c).getComponents();
      for (int i = 0; i < children.length; i++) {
        JEditorPane p = pane(children[i]);
        if (p != null)
          return p;
      }
    }
    return null;
  }

  /**
   * Shows the viewer of the type for the node and answers its component.
   */
  static HTMLViewerComponent show(final Node node, final Class type) throws Exception {
    final HTMLViewerComponent[] component = new HTMLViewerComponent[1];
    onEdt(new Task() {
      public void run() throws Exception {
        browser.setActiveNode(node, true);
        // Fails with the viewer class name when the node has no viewer of that type.
        NodeViewer viewer = browser.getViewerOfType(node, type);
        assertNotNull(type.getName(), viewer);
        browser.setActiveViewer(node, viewer, true);
        // The cast fails if the viewer's component is not an HTMLViewerComponent.
        component[0] = (HTMLViewerComponent)viewer.getViewerComponent();
      }
    });
    return component[0];
  }

  static void perform(final javax.swing.Action action, final HTMLViewerComponent component) throws Exception {
    onEdt(new Task() {
      public void run() {
        // The only context handed to the action is the event source, here the third ancestor of
        // the editor pane.
        action.actionPerformed(new ActionEvent(pane(component).getParent().getParent().getParent(), ActionEvent.ACTION_PERFORMED, null));
      }
    });
  }

  /**
   * Follows a link of the shown page, as a click on it does.
   */
  static void click(final HTMLViewerComponent view, final String file) throws Exception {
    onEdt(new Task() {
      public void run() throws Exception {
        JEditorPane pane = pane(view);
        // An ACTIVATED event is what a click on a link fires; the URL is the file's absolute URL
        // under the temporary directory, not the href text.
        pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED,
                                                    new File(dir, file).toURI().toURL()));
      }
    });
  }

  /**
   * The View tab renders the file; an edit of the source shows once the tab is shown again; a
   * link followed can be gone back and forth on, and Home returns to the file.
   */
  @Test
  public void viewTabShowsThePageFollowsEditsAndNavigates() throws Exception {
    write("other.html", "<html><body>Other page</body></html>\n");
    write("third.html", "<html><body>Third page</body></html>\n");
    File page = write("page.html", "<html><body>First <a href=\"other.html\">link</a></body></html>\n");
    // Nodes for loose files come from the default project.
    final Project project = Browser.getDefaultProject();
    final FileNode node = project.getNode(new Url(page));
    final HTMLViewerComponent view = show(node, HTMLNodeViewer.class);
    assertTrue(view.getHTMLParsedSource(), view.getHTMLParsedSource().contains("First"));

    onEdt(new Task() {
      public void run() throws Exception {
        // Switches to the source editor and edits its document without saving, so the file on disk
        // still says First.
        TextNodeViewer source = (TextNodeViewer)browser.getViewerOfType(node, TextNodeViewer.class);
        browser.setActiveViewer(node, source, true);
        Document document = source.getEditor().getDocument();
        // Offset of First in the text; its five characters are removed and Changed is inserted at
        // the same place.
        int at = document.getText(0, document.getLength()).indexOf("First");
        document.remove(at, 5);
        document.insertString(at, "Changed", null);
      }
    });
    // A fresh show of the View tab must render the edited buffer, since the file itself is
    // unchanged.
    final HTMLViewerComponent edited = show(node, HTMLNodeViewer.class);
    assertTrue(edited.getHTMLParsedSource(), edited.getHTMLParsedSource().contains("Changed"));

    click(edited, "other.html");
    assertTrue(edited.getHTMLParsedSource(), edited.getHTMLParsedSource().contains("Other page"));
    // After other then third, the history lets Back return to other and Forward reach third again.
    click(edited, "third.html");
    perform(HTMLViewerActions.ACTION_Back, edited);
    assertTrue(edited.getHTMLParsedSource(), edited.getHTMLParsedSource().contains("Other page"));
    perform(HTMLViewerActions.ACTION_Forward, edited);
    assertTrue(edited.getHTMLParsedSource(), edited.getHTMLParsedSource().contains("Third page"));
    // Home goes to the node's own page, so the edited text shows and the third page no longer
    // does.
    perform(HTMLViewerActions.ACTION_Home, edited);
    assertTrue(edited.getHTMLParsedSource(), edited.getHTMLParsedSource().contains("Changed"));
    assertFalse(edited.getHTMLParsedSource().contains("Third page"));
  }

  /**
   * The Doc tab of a Java file shows the class's page found on the project's doc path.
   */
  @Test
  public void docTabShowsTheJavadocOfTheClass() throws Exception {
    File source = write("prj/src/p/Hello.java", "package p;\npublic class Hello {\n}\n");
    write("prj/doc/p/Hello.html", "<html><body>Class Hello documented</body></html>\n");
    // A project for a .jpr path that was never written; only its source and doc paths are set.
    JBProject project = (JBProject)Project.getProject(new Url(new File(dir, "prj/Doc.jpr")));
    project.getPaths().setSourcePath(new Url[] {new Url(new File(dir, "prj/src"))});
    project.getPaths().setDocPath(new Url[] {new Url(new File(dir, "prj/doc"))});
    // The class page was written at p/Hello.html under the doc path, matching the package path of
    // the source.
    HTMLViewerComponent doc = show(project.getNode(new Url(source)), JavadocViewer.class);
    assertTrue(doc.getHTMLParsedSource(), doc.getHTMLParsedSource().contains("Class Hello documented"));
  }
}
