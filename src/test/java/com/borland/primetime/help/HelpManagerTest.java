/*
 * Each test shows a help topic on the event dispatch thread, then inspects HelpManager's static
 * viewer frame and viewer: the location the viewer reports and the last source it parsed. Books
 * are written on the fly into a temporary folder, either as plain files or as a jar made with
 * JarOutputStream. closeViewer disposes the viewer frame after each test, so the next test starts
 * with a newly shown frame.
 */
package com.borland.primetime.help;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;
import static org.junit.Assert.*;

/**
 * Help topics shown in the help viewer: from a book folder, from a book jar, and from a book
 * that is not there.
 */
public class HelpManagerTest {
  /**
   * An empty panel subclass, used only as the class key of a registered help context.
   */
  static class HelpfulPanel extends JPanel {
  }

  @After
  public void closeViewer() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      if (HelpManager.viewerFrame != null)
        HelpManager.viewerFrame.dispose();
    });
  }

  static void show(HelpTopic topic) throws Exception {
    // Shows the topic for a throwaway label and waits until the show has run.
    SwingUtilities.invokeAndWait(() -> topic.show(new JLabel()));
  }

  static String shown() {
    return HelpManager.viewer.getLastParsedSource();
  }

  @Test
  public void topicsFromAFolderAndFromAJar() throws Exception {
    File folder = Files.createTempDirectory("book").toFile();
    new File(folder, "ui").mkdir();
    Files.write(new File(folder, "ui/page.html").toPath(), "<html><body><a name=\"part\">Folder page</a></body></html>".getBytes("UTF-8"));
    show(new ZipHelpTopic(new ZipHelpBook(folder.getPath()), "ui/page.html#part"));
    assertTrue(HelpManager.viewerFrame.isShowing());
    // The location is the page's file URI with the anchor from the topic name added back.
    assertEquals(new File(folder, "ui/page.html").toURI() + "#part", HelpManager.viewer.getCurrentLocation());
    assertTrue(shown(), shown().contains("Folder page"));

    File jar = new File(folder, "book.jar");
    JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
    out.putNextEntry(new ZipEntry("qs/start.html"));
    out.write("<html><body>Jar page</body></html>".getBytes("UTF-8"));
    out.close();
    show(new ZipHelpTopic(new ZipHelpBook(jar.getPath()), "qs/start.html"));
    // A jar book gives a jar: URL, with "!/" between the jar's URI and the entry path.
    assertEquals("jar:" + jar.toURI() + "!/qs/start.html", HelpManager.viewer.getCurrentLocation());
    assertTrue(shown(), shown().contains("Jar page"));

    // A page the jar lacks is not found either.
    show(new ZipHelpTopic(new ZipHelpBook(jar.getPath()), "qs/other.html"));
    // The viewer's text for a page missing from the jar names the missing path.
    assertTrue(shown(), shown().contains("qs/other.html"));
  }

  @Test
  public void aTopicWhoseBookIsAbsentSaysSo() throws Exception {
    ZipHelpTopic topic = new ZipHelpTopic(new ZipHelpBook("no_such_book.jar"), "ui/page.html");
    // A missing book yields no URL string, yet show still opens the viewer, with a not-found text.
    assertNull(topic.getUrlString());
    show(topic);
    assertTrue(HelpManager.viewerFrame.isShowing());
    String notFound = ResourceStrings.getString(10);
    // Only the fixed text before the first '{' of resource string 10 is compared, because the path
    // is filled in after it.
    assertTrue(shown(), shown().startsWith(notFound.substring(0, notFound.indexOf('{'))));
    assertTrue(shown(), shown().contains("no_such_book.jar/ui/page.html"));
  }

  @Test
  public void contextHelpIsTheTopicOfTheNearestRegisteredParent() throws Exception {
    HelpTopic panelTopic = new ZipHelpTopic(null, "panel.html");
    HelpTopic defaultTopic = new ZipHelpTopic(null, "default.html");
    HelpManager.setDefaultHelpTopic(defaultTopic);
    HelpManager.registerHelpContext(HelpfulPanel.class, panelTopic);
    JPanel outer = new JPanel(new BorderLayout());
    HelpfulPanel panel = new HelpfulPanel();
    JButton button = new JButton();
    outer.add(panel);
    panel.add(button);
    // The button has no topic of its own, so the lookup climbs to its HelpfulPanel parent. The
    // outer panel has no registered ancestor and gets the default topic, and so does null.
    assertSame(panelTopic, HelpManager.getHelpContext(button));
    assertSame(defaultTopic, HelpManager.getHelpContext(outer));
    assertSame(defaultTopic, HelpManager.getHelpContext(null));
  }
}
