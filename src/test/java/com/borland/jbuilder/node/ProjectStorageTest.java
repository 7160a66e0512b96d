package com.borland.jbuilder.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.LicenceManagerCloser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FolderNode;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A project saved as .jpr (text) or .jpx (XML) and read back keeps its files, folders, parents,
 * paths and properties.
 */
public class ProjectStorageTest {
  @BeforeClass
  public static void start() {
    LicenceManagerCloser.core();
    // Folders are lightweight nodes read back by their registered type.
    FolderNode.initOpenTool((byte)4, (byte)0);
  }

  private static File newFolder() throws Exception {
    File dir = Files.createTempDirectory("prj").toFile();
    dir.deleteOnExit();
    return dir;
  }

  /**
   * Saves a project holding src/A.html directly, and docs/B.txt inside a folder, with its source
   * and output paths, then reads the file back into a fresh project.
   */
  private JBProject saveAndReload(String extension) throws Exception {
    File dir = newFolder();
    Url url = new Url(new File(dir, "Test." + extension));
    JBProject project = (JBProject)Project.getProject(url);
    project.getPaths().setSourcePath(new Url[] {new Url(new File(dir, "src")), new Url(new File(dir, "gen"))});
    project.getPaths().setOutPath(new Url(new File(dir, "out/classes")));
    FileNode a = project.getNode(new Url(new File(dir, "src/A.html")));
    a.setParent(project);
    a.setProperty("html", "Title", "A = [first] page");
    LightweightNode folder = new FolderNode(project, project, "docs");
    FileNode b = project.getNode(new Url(new File(dir, "docs/B.txt")));
    b.setParent(folder);
    project.setProperty("Author", "someone\tat home");
    project.save();

    JBProject read = new JBProject(url);
    read.revert();
    return read;
  }

  private void assertSameContent(JBProject read, File dir) {
    Node[] top = read.getChildren();
    assertEquals(2, top.length);
    FileNode a = read.findNode(new Url(new File(dir, "src/A.html")));
    assertNotNull(a);
    assertSame(read, a.getParent());
    assertEquals("A = [first] page", a.getProperty("html", "Title", null));
    FileNode b = read.findNode(new Url(new File(dir, "docs/B.txt")));
    assertNotNull(b);
    assertTrue(b.getParent() instanceof FolderNode);
    assertEquals("docs", ((FolderNode)b.getParent()).getName());
    assertSame(read, b.getParent().getParent());
    assertEquals("someone\tat home", read.getProperty("Author", null));
    assertNull(read.getProperty("html", "Title", null));
    Url[] source = read.getPaths().getSourcePath();
    assertEquals(2, source.length);
    assertEquals(new Url(new File(dir, "src")), source[0]);
    assertEquals(new Url(new File(dir, "gen")), source[1]);
    assertEquals(new Url(new File(dir, "out/classes")), read.getPaths().getOutPath());
  }

  @Test
  public void jprProjectKeepsFilesFoldersPathsAndProperties() throws Exception {
    JBProject read = saveAndReload("jpr");
    assertSameContent(read, new File(read.getUrl().getFileObject().getParent()));
  }

  @Test
  public void jpxProjectKeepsFilesFoldersPathsAndProperties() throws Exception {
    JBProject read = saveAndReload("jpx");
    assertSameContent(read, new File(read.getUrl().getFileObject().getParent()));
  }

  /**
   * Path lists are written with '\' and without the brackets around archives, and read back
   * with '/' and the brackets restored.
   */
  @Test
  public void jprPathListsAreStoredInWindowsFormAndReadBack() throws Exception {
    File dir = newFolder();
    Url url = new Url(new File(dir, "Paths.jpr"));
    Project project = new Project(url);
    project.setProperty("SourcePath", "src;[lib/a.jar];gen/java");
    project.save();

    String text = new String(Files.readAllBytes(new File(dir, "Paths.jpr").toPath()), "ISO-8859-1");
    assertTrue(text, text.contains(".SourcePath=src;lib\\a.jar;gen\\java"));
    Project read = new Project(url);
    read.revert();
    assertEquals("src;[lib/a.jar];gen/java", read.getProperty("SourcePath", null));
  }

  /**
   * A file that is not a project file of this format leaves the project empty.
   */
  @Test
  public void jprFileWithoutHeaderIsNotRead() throws Exception {
    File dir = newFolder();
    File file = new File(dir, "Other.jpr");
    Files.write(file.toPath(), "#1=A.java\nsys[1].Parent=0\n".getBytes("ISO-8859-1"));
    Project read = new Project(new Url(file));
    read.revert();
    assertEquals(0, read.getChildren().length);
  }
}
