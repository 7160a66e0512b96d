/*
 * Tests the project model against real files in a temporary folder. The class setup registers two
 * test extensions, "tpr" and "tpx", once for all tests, and each test gets a fresh folder whose
 * files it names through url(). The tests cover the cache behind Project.getProject, node lookup
 * by Url, save and revert, saveAs and rename on disk, duplicate-node and cross-project checks, and
 * the order of listener events. Because each test has its own folder, names such as x.txt can
 * repeat across tests without two projects meeting on one file.
 */
package com.borland.primetime.node;

import static org.junit.Assert.*;

import com.borland.jbuilder.node.JPRProjectStorage;
import com.borland.jbuilder.node.JPXProjectStorage;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Projects found and created by the extension of their file, their nodes by Url, and a project
 * saved, saved under another name, renamed and read back.
 */
public class ProjectTest {
  private File dir;

  @BeforeClass
  public static void start() {
    // "tpr" is read and written by the JPR storage and "tpx" by the JPX (XML) storage, so each
    // test picks the file format by extension alone.
    Project.registerProjectClass("tpr", "Test project", Project.class, null);
    ProjectStorage.registerStorageClass("tpr", "Test project", JPRProjectStorage.class);
    Project.registerProjectClass("tpx", "Test XML project", Project.class, null);
    ProjectStorage.registerStorageClass("tpx", "Test XML project", JPXProjectStorage.class);
    // FolderNode is set up here, before any test creates folders or reads them back from a project
    // file.
    FolderNode.initOpenTool((byte)4, (byte)0);
  }

  @Before
  public void folder() throws Exception {
    // Using the canonical path keeps the Urls built by url() comparable with the ones a project
    // reads back from its file in the assertEquals checks.
    dir = Files.createTempDirectory("prj").toFile().getCanonicalFile();
    dir.deleteOnExit();
  }

  /**
   * Resolves the name under the current test's folder; "doc/readme.txt" gives a file in a
   * subfolder, which need not exist.
   */
  private Url url(String name) {
    return new Url(new File(dir, name));
  }

  @Test
  public void projectSavedAndReloaded() throws Exception {
    Url url = url("p.tpr");
    // A project file that does not exist yet gives a new, unmodified project, and asking for the
    // same Url again returns the same instance.
    Project project = Project.getProject(url);
    assertSame(project, Project.getProject(url));
    assertFalse(project.isModified());
    FolderNode folder = new FolderNode(project, project, "Docs");
    // The first getNode call for a Url creates the node and later calls return it; the .txt
    // extension makes it a TextFileNode.
    FileNode readme = project.getNode(url("doc/readme.txt"));
    assertSame(readme, project.getNode(url("doc/readme.txt")));
    assertSame(TextFileNode.class, readme.getClass());
    readme.setParent(folder);
    readme.setProperty("doc", "Title", "Read me");
    // loose.txt gets a node but no parent, so it is not part of the saved tree; after revert
    // findNode returns null for it.
    project.getNode(url("loose.txt"));
    project.setProperty("Author", "me");
    assertTrue(project.isModified());
    project.save();
    assertFalse(project.isModified());

    // revert rebuilds the project from the file just saved, so the assertions below check what
    // save wrote, not what is still in memory.
    project.revert();
    Node[] top = project.getChildren();
    // Only the folder is at the top: readme was moved into it and loose.txt was never attached.
    assertEquals(1, top.length);
    assertEquals("Docs", top[0].getDisplayName());
    Node[] inFolder = top[0].getChildren();
    assertEquals(1, inFolder.length);
    assertEquals(url("doc/readme.txt"), ((FileNode)inFolder[0]).getUrl());
    assertEquals("Read me", inFolder[0].getProperty("doc", "Title", null));
    assertEquals("me", project.getProperty("Author"));
    assertNull(project.findNode(url("loose.txt")));
  }

  @Test
  public void aProjectFileThatCannotBeReadIsNotOpenedEmpty() throws Exception {
    // The text breaks off inside an element, so the XML cannot be parsed.
    String text = "<?xml version=\"1.0\"?>\n<project>\n  <file path=\"A.txt\"";
    Files.write(new File(dir, "cut.tpx").toPath(), text.getBytes("UTF-8"));
    // Asked twice, as the open projects are asked for again later.
    for (int i = 0; i < 2; i++) {
      try {
        Project.getProject(url("cut.tpx"));
        fail("an unreadable project file was opened as an empty project");
      }
      catch (InvalidUrlException expected) {
      }
    }
  }

  @Test
  public void saveAsAndRenameMoveTheProjectFile() throws Exception {
    // Both ".tpr" with a leading dot and "tpr" are accepted. The project starts out new and
    // untitled.
    Project project = Project.createProject(".tpr");
    assertTrue(project.isNew());
    try {
      // An untitled project has no Url to write to, so save raises InvalidUrlException instead of
      // writing anything.
      project.save();
      fail("an untitled project was saved");
    }
    catch (InvalidUrlException expected) {
    }
    // Attaching A.txt gives the saved file an entry to check for at the end.
    project.getNode(url("A.txt")).setParent(project);
    project.saveAs(url("one.tpr"));
    assertFalse(project.isNew());
    assertSame(project, Project.getProject(url("one.tpr")));
    // saveAs writes a second file and leaves one.tpr on disk, while rename below moves the file,
    // so two.tpr is gone afterwards.
    project.saveAs(url("two.tpr"));
    assertTrue(VFS.exists(url("one.tpr")));
    project.rename(url("three.tpr"));
    assertFalse(VFS.exists(url("two.tpr")));
    assertEquals(url("three.tpr"), project.getUrl());
    // The JPR storage writes key=value lines, and the node's path is stored relative to the
    // project folder, hence the check for "=A.txt".
    String text = new String(Files.readAllBytes(new File(dir, "three.tpr").toPath()), "ISO-8859-1");
    assertTrue(text, text.contains("=A.txt"));
  }

  @Test
  public void nodesStayInTheirProject() throws Exception {
    Project a = Project.createProject("tpr");
    Project b = Project.createProject("tpr");
    FileNode node = a.getNode(url("x.txt"));
    FileNode other = a.getNode(url("y.txt"));
    try {
      // In one project a Url may belong to only one node, so saving y.txt under x.txt fails and
      // y.txt stays registered under its old Url.
      other.saveAs(url("x.txt"));
      fail("two nodes for one file");
    }
    catch (DuplicateNodeException expected) {
    }
    assertSame(other, a.findNode(url("y.txt")));
    try {
      // A node cannot be moved to a different project; the attempt raises AssertionException.
      node.setParent(b);
      fail("a node moved to another project");
    }
    catch (AssertionException expected) {
    }
    node.setProperty("c", "p", "v");
    // Setting a property to null removes it, so the property map ends up empty.
    node.setProperty("c", "p", null);
    assertTrue(node.getProperties().isEmpty());
    try {
      // .txt is not a registered project extension, so no project is opened.
      Project.getProject(url("not-a-project.txt"));
      fail("a text file was opened as a project");
    }
    catch (InvalidUrlException expected) {
    }
  }

  @Test
  public void renameOntoAnotherNodeKeepsTheFile() throws Exception {
    Project a = Project.createProject("tpr");
    a.getNode(url("x.txt"));
    FileNode other = a.getNode(url("y.txt"));
    // y.txt exists on disk and x.txt does not. After the failed rename both stay that way and the
    // node keeps its Url.
    Files.write(new File(dir, "y.txt").toPath(), "text".getBytes("ISO-8859-1"));
    try {
      other.rename(url("x.txt"));
      fail("two nodes for one file");
    }
    catch (DuplicateNodeException expected) {
    }
    assertEquals(url("y.txt"), other.getUrl());
    assertTrue(VFS.exists(url("y.txt")));
    assertFalse(VFS.exists(url("x.txt")));
  }

  @Test
  public void listenersHearAboutChanges() throws Exception {
    Project project = Project.createProject("tpr");
    // The listener appends each event in the order it arrives, so the final string also checks the
    // order.
    final StringBuffer heard = new StringBuffer();
    project.addProjectListener(new ProjectListener() {
      public void projectPropertyChanged(Project p, String category, String property, String nodeId, String value) {
        heard.append("property " + category + "." + property + "=" + value + ";");
      }
      public void nodeChanged(Project p, Node node) {
        heard.append("changed " + node.getDisplayName() + ";");
      }
      public void nodeChildrenChanged(Project p, Node parent) {
        heard.append("children " + parent.getDisplayName() + ";");
      }
    });
    FolderNode folder = new FolderNode(project, project, "F");
    FileNode file = project.getNode(url("a.txt"));
    file.setParent(folder);
    folder.setName("G");
    file.setProperty("c", "p", "v");
    file.setProperty("c", "p", "v");
    String p = project.getDisplayName();
    // The three children events come from adding the folder and moving the file. The rename is
    // reported under the new name G. The second identical setProperty adds no event, so only one
    // property event appears.
    assertEquals("children " + p + ";children F;children " + p + ";changed G;property c.p=v;", heard.toString());
  }
}
