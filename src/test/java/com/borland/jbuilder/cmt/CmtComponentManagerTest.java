package com.borland.jbuilder.cmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.TreeSet;

import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The project's component manager reads a bean from its source: the properties follow the
 * get/is/set pattern, and the component is cached per file.
 */
public class CmtComponentManagerTest {
  /**
   * Only the settings the manager reads (its pme folder is under the settings root); the Core
   * group is not needed to read a source file.
   */
  @BeforeClass
  public static void settings() throws Exception {
    File home = Files.createTempDirectory("home").toFile();
    home.deleteOnExit();
    PropertyManager.initializeProperties(new Url(new File(home, ".jbuilder")));
    // Reading the class path asks for the licence once; its dialog is closed unanswered.
    closer = new Timer(200, e -> {
      for (java.awt.Window w : java.awt.Window.getWindows())
        if (w instanceof java.awt.Dialog && w.isShowing())
          w.dispose();
    });
    closer.start();
  }

  static Timer closer;

  @AfterClass
  public static void stopCloser() {
    closer.stop();
  }

  @Test
  public void listsTheBeanPropertiesOfASourceFile() throws Exception {
    File dir = Files.createTempDirectory("prj").toFile();
    dir.deleteOnExit();
    File src = new File(dir, "src");
    src.mkdirs();
    File bean = new File(src, "Bean1.java");
    FileWriter w = new FileWriter(bean);
    w.write("public class Bean1 {\n"
        + "  private Bean1 next;\n"
        + "  private int count;\n"
        + "  private boolean open;\n"
        + "  public Bean1 getNext() { return next; }\n"
        + "  public void setNext(Bean1 b) { next = b; }\n"
        + "  public int getCount() { return count; }\n"
        + "  public boolean isOpen() { return open; }\n"
        + "  public void setOpen(boolean b) { open = b; }\n"
        + "  public void setCount(boolean wrongType) { }\n"
        + "  public static int getShared() { return 0; }\n"
        + "}\n");
    w.close();
    JBProject project = new JBProject(new Url(new File(dir, "Test.jpr")));
    project.getPaths().setOutPath(new Url(new File(dir, "classes")));
    project.getPaths().setSourcePath(new Url[] {new Url(src)});
    CmtComponents components = project.getComponents();
    CmtComponent c = components.getComponent(new Url(bean));
    assertNotNull(c);
    assertSame(c, components.getComponent(new Url(bean)));
    assertFalse(c.isReadOnly());

    TreeSet names = new TreeSet();
    CmtProperty[] props = c.getProperties();
    for (int i = 0; i < props.length; i++)
      names.add(props[i].getName());
    assertTrue(names.toString(), names.contains("next"));
    assertTrue(names.toString(), names.contains("open"));
    assertTrue(names.toString(), names.contains("count"));
    assertFalse(names.toString(), names.contains("shared"));

    CmtProperty next = c.getProperty("next");
    assertTrue(next.isReadable() && next.isWritable());
    assertEquals("Bean1", next.getType().getName());
    // setCount(boolean) does not match getCount()'s int, so count stays read-only.
    assertFalse(c.getProperty("count").isWritable());
    assertSame(c.getProperty("open"), c.getPropertyFromSetter("setOpen"));
  }
}
