package com.borland.primetime.vfs;

import static org.junit.Assert.*;

import com.borland.primetime.util.RegularExpression;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The running JDK's classes, read through the jrt: file system one module root at a time.
 */
public class JrtFilesystemTest {
  private static final Url BASE = JrtFilesystem.MODULES.getRelativeUrl("java.base");

  /**
   * A module root written out as text (as a JDK's class path is saved) is read back through the
   * filesystem registered for its protocol.
   */
  @Test
  public void moduleRootIsFoundByItsProtocol() throws Exception {
    assertEquals(BASE, new Url(BASE.toString()));
  }

  @Test
  public void walksAndReadsTheClassesOfAModule() throws Exception {
    Url lang = BASE.getRelativeUrl("java/lang");
    Url object = lang.getRelativeUrl("Object.class");
    assertTrue(VFS.isDirectory(lang));
    assertFalse(VFS.exists(lang.getRelativeUrl("NoSuch.class")));
    assertEquals(lang, object.getParent());
    assertEquals(JrtFilesystem.MODULES, BASE.getParent());

    List classes = Arrays.asList(VFS.getChildren(lang, new RegularExpression("*.class"), Filesystem.TYPE_FILE));
    assertTrue(classes.contains(object));
    assertFalse(classes.contains(lang.getRelativeUrl("invoke")));
    assertTrue(Arrays.asList(VFS.getChildren(lang, Filesystem.TYPE_DIRECTORY)).contains(lang.getRelativeUrl("invoke")));

    InputStream in = VFS.getInputStream(object);
    byte[] bytes = in.readAllBytes();
    in.close();
    InputStream jdk = Object.class.getResourceAsStream("Object.class");
    assertArrayEquals(jdk.readAllBytes(), bytes);
    jdk.close();
  }

  @Test(expected = ReadOnlyException.class)
  public void writesNothing() throws Exception {
    Url object = BASE.getRelativeUrl("java/lang/Object.class");
    assertTrue(VFS.isReadOnly(object));
    VFS.getOutputStream(object);
  }
}
