/*
 * Starts one Browser in a class-wide setup and opens files written to a shared temporary folder,
 * the way File | Open does, to check which node class, editor kit and structure each file type
 * gets. Opening files and activating viewers run on the event thread through invokeAndWait, and
 * their results are checked on the test thread afterwards. Further tests cover class files, the
 * applet and charset of an HTML page, and the edition types, which stay plain text while no
 * edition is enabled. Every file the tests write has a name of its own.
 */
package com.borland.jbuilder.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.html.HTMLStructure;
import com.borland.jbuilder.node.java.JavaStructure;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.viewer.TextNodeViewer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each file type of group Core opens in the Browser as its node, in the editor kit and with the
 * structure of its type.
 */
public class FileNodeTypesTest {
  /**
   * Created once for the class and shared by every test.
   */
  static Browser browser;
  /**
   * Holds every file the tests write.
   */
  static File dir;

  @BeforeClass
  public static void start() throws Exception {
    dir = Files.createTempDirectory("types").toFile();
    browser = TestStart.browser(new String[0]);
  }

  /**
   * Opens the file as File | Open does and answers its node.
   */
  private static Node open(String name, String text) throws Exception {
    final File file = new File(dir, name);
    // ISO-8859-1 writes each char of the text as one byte.
    Files.write(file.toPath(), text.getBytes("ISO-8859-1"));
    // doOpen is Swing work, so it runs on the event thread; invokeAndWait returns only after it
    // has finished, so the active node is already set below.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        browser.doOpen(file, false);
      }
    });
    Node node = browser.getActiveNode();
    // Checks that the active node is the file just opened and not one left from an earlier open.
    assertEquals(file.getName(), ((FileNode)node).getUrl().getName());
    return node;
  }

  private static void assertOpens(String name, String text, Class nodeClass, String kit, Class structure)
      throws Exception {
    final Node node = open(name, text);
    assertSame(name, nodeClass, node.getClass());
    // A null here means the node offers no text viewer.
    final TextNodeViewer viewer = (TextNodeViewer)browser.getViewerOfType(node, TextNodeViewer.class);
    assertNotNull(name, viewer);
    // The array carries the results out of the anonymous Runnable, which can only reach final
    // locals.
    final Object[] found = new Object[2];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          // The viewer is activated first, since its editor and structure are read from it
          // afterwards.
          browser.setActiveViewer(node, viewer, true);
        }
        catch (Exception ex) {
          // run may not throw checked exceptions, so they are wrapped; invokeAndWait then reports
          // the failure as an InvocationTargetException.
          throw new RuntimeException(ex);
        }
        found[0] = viewer.getEditor().getEditorKit().getClass().getName();
        found[1] = viewer.getStructure((FileNode)node);
      }
    });
    assertEquals(name, kit, found[0]);
    // A null structure class skips the check for types that have no structure to test.
    if (structure != null)
      assertTrue(name + " " + found[1], structure.isInstance(found[1]));
  }

  @Test
  public void eachTypeOpensWithItsEditorKitAndStructure() throws Exception {
    assertOpens("Hello.java", "public class Hello {\n  int count;\n}\n", JavaFileNode.class,
                "com.borland.jbuilder.editor.JavaEditorKit", JavaStructure.class);
    assertOpens("page.html", "<html><body>Hi</body></html>\n", HTMLFileNode.class,
                "com.borland.jbuilder.editor.HTMLEditorKit", HTMLStructure.class);
    assertOpens("page.htm", "<html></html>\n", HTMLFileNode.class,
                "com.borland.jbuilder.editor.HTMLEditorKit", HTMLStructure.class);
    assertOpens("res.properties", "a=1\n", PropertiesFileNode.class,
                "com.borland.primetime.editor.TextEditorKit", null);
    assertOpens("main.cpp", "int main() { return 0; }\n", CPPFileNode.class,
                "com.borland.jbuilder.editor.CPPEditorKit", null);
    assertOpens("main.h", "int main();\n", CPPFileNode.class,
                "com.borland.jbuilder.editor.CPPEditorKit", null);
  }

  @Test
  public void classFileOpensAsClassNode() throws Exception {
    // The test's own compiled class supplies a real class file to open.
    File file = new File(dir, "FileNodeTypesTest.class");
    InputStream in = getClass().getResourceAsStream("FileNodeTypesTest.class");
    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    in.close();
    final File opened = file;
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        browser.doOpen(opened, false);
      }
    });
    // The node is the failure message, so a failure shows what was opened instead.
    assertTrue(String.valueOf(browser.getActiveNode()), browser.getActiveNode() instanceof ClassFileNode);
  }

  /**
   * An HTML page tells the applet runner its applet's attributes and parameters, and its
   * encoding from its META tag.
   */
  @Test
  public void htmlNodeGivesItsAppletAndItsCharset() throws Exception {
    HTMLFileNode node = (HTMLFileNode)open("applet.html", "<html><head>\n"
        + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-2\">\n</head><body>\n"
        + "<applet CODE=\"Hello.class\" WIDTH=\"200\"><param name=\"color\" value=\"red\">\n"
        + "<param name=\"size\" value=\"3\"></applet></body></html>\n");
    assertTrue(node.searchForApplet());
    ArrayList attributes = new ArrayList(), names = new ArrayList(), values = new ArrayList();
    // The lists are filled in page order: attribute names and values alternate in one list, while
    // parameter names and values go into lists of their own, side by side.
    node.parseApplet(attributes, names, values);
    // Values keep their quotes; the applet runner takes them off.
    assertEquals("[CODE, \"Hello.class\", WIDTH, \"200\"]", attributes.toString());
    assertEquals("[\"color\", \"size\"]", names.toString());
    assertEquals("[\"red\", \"3\"]", values.toString());
    // The encoding is taken from the charset in the META tag's content attribute.
    assertEquals("ISO-8859-2", node.getEncoding());
    assertTrue(!((HTMLFileNode)open("plain.html", "<html><body>No applet</body></html>\n")).searchForApplet());
  }

  /**
   * Without a key the JSP, SQL and XML types are not registered: such files open as plain text.
   */
  @Test
  public void editionTypesStayPlainTextWhenUnlicensed() throws Exception {
    // The loop below is meaningful only while both editions are off, so that is asserted first.
    assertTrue(!JBuilderInfo.isProEnabled() && !JBuilderInfo.isEntEnabled());
    String[] names = {"page.jsp", "query.sql", "data.xml"};
    for (int i = 0; i < names.length; i++)
      assertSame(names[i], TextFileNode.class, open(names[i], "text\n").getClass());
  }
}
