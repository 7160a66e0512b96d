/*
 * Checks the rules Url keeps, using paths under a "work" folder on the first file system root. A
 * name containing ';', ':', '#', '%' and a space must survive toString and parsing. Relative paths
 * and path lists must resolve both ways. A Url's java.net form must open the file it names.
 */
package com.borland.primetime.vfs;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The rules Urls rest on: their text form, relative paths and path lists, and "vfs:" URLs.
 */
public class UrlTest {
  private static final File ROOT = new File(File.listRoots()[0], "work");

  @Test
  public void textFormRoundTripsWithEscapedCharacters() throws Exception {
    Url url = new Url(new File(ROOT, "a;b:c#d%e f.txt")).withAnchor("x#y");
    String text = url.toString();
    assertTrue(text, text.startsWith("file://"));
    // After the first '#' no other '#' may appear, so the '#' in the file name and the one in the
    // anchor are both escaped.
    assertEquals(-1, text.substring(text.indexOf('#') + 1).indexOf('#'));
    // The ';' in the name is escaped too, so the text can sit in a ';'-separated path list.
    assertEquals(-1, text.indexOf(';'));
    Url back = new Url(text);
    assertEquals(url, back);
    assertEquals("x#y", back.getAnchor());
    assertEquals("a;b:c#d%e f.txt", back.getName());
    assertEquals("txt", back.getFileExtension());
    // A dot in a folder name gives no extension: "c" has none, so the result is empty.
    assertEquals("", new Url(new File(ROOT, "a.b/c")).getFileExtension());
    try {
      new Url("no-scheme");
      fail("text without a scheme was accepted");
    }
    catch (InvalidUrlException expected) {
    }
  }

  @Test
  public void relativePathsGoDownAndUp() throws Exception {
    Url dir = new Url(ROOT);
    Url file = new Url(new File(ROOT, "src/com/A.java"));
    Url other = new Url(new File(ROOT, "doc/index.html"));
    assertEquals("src/com/A.java", dir.getRelativePath(file));
    assertEquals("../../doc/index.html", file.getParent().getRelativePath(other));
    // With true, a path that would need ".." gives null instead.
    assertNull(file.getParent().getRelativePath(other, true));
    // "." and ".." segments are folded away: src/./lib/../com becomes src/com.
    assertEquals(file, dir.getRelativeUrl("src/./lib/../com/A.java"));
    assertEquals(other, file.getParent().getRelativeUrl("../../doc/index.html"));
    assertEquals(other.withAnchor("top"), dir.getRelativeUrl("doc/index.html#top"));

    // Empty entries between separators are dropped, so "src;;doc/index.html" gives two Urls and is
    // written back with one ';'.
    Url[] list = Url.parseRelativePath(dir, "src;;doc/index.html");
    assertEquals(2, list.length);
    assertEquals("src;doc/index.html", dir.getRelativePath(list));
    assertArrayEquals(list, Url.parsePath(Url.getPath(list)));
  }

  @Test
  public void vfsUrlOpensTheFile() throws Exception {
    File file = File.createTempFile("url", ".txt");
    file.deleteOnExit();
    Files.write(file.toPath(), "via java.net".getBytes("ISO-8859-1"));
    InputStream in = new Url(file).toURL().openStream();
    assertEquals("via java.net", new String(in.readAllBytes(), "ISO-8859-1"));
    in.close();
  }

  @Test
  public void rootTakesAnAnchor() throws Exception {
    Url root = new Url(File.listRoots()[0]).withAnchor("top");
    assertEquals("top", root.getAnchor());
    assertEquals(root, new Url(root.toString()));
  }
}
