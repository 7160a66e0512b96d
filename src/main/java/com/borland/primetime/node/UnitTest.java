/*
 * A console harness that exercises projects and nodes through the core open tools. Each check
 * prints a question with the expected answer in angle brackets, followed by the actual result.
 * main initialises the Core open tools and runs each test group once in a fixed order, printing
 * any Throwable's stack trace so that one failing group does not stop the rest. It then updates
 * modified buffers and reports the elapsed time. Several groups open the same project files, so
 * results depend on the filesystem and on earlier groups.
 */
package com.borland.primetime.node;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class UnitTest {
  public UnitTest() {
  }

  /**
   * Attaches a java.lang package node directly under the project and dumps the tree with the true
   * flag. It reopens the project Url used by nonFileTests, which main runs just before it.
   */
  public static void packageTests() throws Exception {
    System.out.println("\n-- Package Tests --\n");

    Project project = Project.getProject(new Url(new File("c:/NonFileTests.jpr")));
    Node packageNode = new PackageNode(project, project, "java.lang");
    packageNode.setParent(project);
    project.dumpNodes(true);
  }

  /**
   * Builds a folder node and a package node in the project, then fetches a file node by Url and
   * moves it into the folder. The dump therefore shows a file nested below a non-file node.
   */
  public static void nonFileTests() throws Exception {
    System.out.println("\n-- Non-File Node Tests --\n");

    Project project = Project.getProject(new Url(new File("c:/NonFileTests.jpr")));
    Node folder1 = new FolderNode(project, project, "Images");
    Node packageNode = new PackageNode(project, project, "java.lang");

    Node node = project.getNode(new Url(new File("c:/baz.java")));
    node.setParent(folder1);

    project.dumpNodes();
  }

  public static void projectFileFormatTests() throws Exception {
    System.out.println("\n-- Project File Format Tests --\n");

    Url url = new Url(new File("c:/ProjectFileFormatTests.jpr"));
    // Deleting any earlier project file first means the saved result reflects only this run.
    if (VFS.exists(url)) {
      VFS.delete(url);
    }

    Project project = Project.getProject(url);

    Node node1 = project.getNode(new Url(new File("c:/foo.java")));
    Node node2 = project.getNode(new Url(new File("c:/bar.java")));
    Node node3 = project.getNode(new Url(new File("c:/baz.java")));
    Node node4 = project.getNode(new Url(new File("c:/qux.java")));

    // Chains foo under bar, bar under baz and baz under the project, giving three levels of
    // nesting. foo then gets two properties in separate categories before the save.
    node1.setParent(node2);
    node2.setParent(node3);
    node3.setParent(project);

    node1.setProperty("category", "propertyname", "value");
    node1.setProperty("category2", "propertyname2", "value2");

    project.dumpNodes();

    project.save();

    FileNode node5 = (FileNode)project.createFileNode("java");
    // The writer must be closed before saveAs so that its buffered text reaches the node's buffer.
    Writer out = new OutputStreamWriter(node5.getBuffer().getOutputStream());
    out.write("Testing, testing.");
    out.close();
    node5.saveAs(new Url(new File("c:/test.java")));

    project.dumpNodes();

    project.save();

    Url url2 = new Url(new File("c:\\jbuilder2\\samples\\borland\\samples\\intl\\IntlDemo.jpr"));
    // Falls back to the e: drive when the sample project is not found on c:.
    if (!VFS.exists(url2)) {
      url2 = new Url(new File("e:\\jbuilder2\\samples\\borland\\samples\\intl\\IntlDemo.jpr"));
    }
    Project project2 = Project.getProject(url2);
    project2.dumpNodes(true);

    FileNode node6 = (FileNode)project2.createFileNode(".java");
    node6.setParent(project2);
    node6.saveAs(new Url(new File("c:\\foo.java")));

    project2.saveAs(new Url(new File("c:\\foo.jpr")));
  }

  /**
   * Opens a second project only so that the last step can try moving a node across projects. The
   * expected answer <false> means setParent should throw AssertionException, which prints false.
   */
  public static void hierarchyTests() throws Exception {
    System.out.println("\n-- Hierarchy Tests --\n");

    // Node Hierarchy Tests
    Project project = Project.getProject(new Url(new File("c:/HierarchyTestsA.jpr")));
    Project project2 = Project.getProject(new Url(new File("c:/HierarchyTestsB.jpr")));

    Node node1 = project.getNode(new Url(new File("c:/foo.java")));
    Node node2 = project.getNode(new Url(new File("c:/bar.java")));
    Node node3 = project.getNode(new Url(new File("c:/baz.java")));

    project.dumpNodes();

    node1.setParent(project);

    project.dumpNodes();

    node2.setParent(project);
    node3.setParent(project);

    project.dumpNodes();

    node1.dumpNodes();

    node2.setParent(node1);
    // bar moves under foo, while null detaches baz from any parent, so the next dumps show foo
    // owning bar and baz gone.
    node3.setParent(null);

    project.dumpNodes();

    node1.dumpNodes();

    System.out.print("Move node between projects <false>? ");
    try {
      node1.setParent(project2);
      System.out.println(true);
    }
    catch (AssertionException ex) {
      System.out.println(false);
    }
  }

  /**
   * Asking a project twice for the same Url should return the very same node object, checked by
   * identity.
   */
  public static void nodeTests() throws Exception {
    System.out.println("\n-- Node Tests --\n");

    Project project = Project.getProject(new Url(new File("c:/HierarchyTestsA.jpr")));

    Node node1 = project.getNode(new Url(new File("c:/foo.java")));
    Node node2 = project.getNode(new Url(new File("c:/foo.java")));

    System.out.println("foo == foo2 <true>? " + (node1 == node2));
  }

  /**
   * Prints the Urls assigned to new unsaved projects and file nodes, so the naming of successive
   * untitled files can be checked by eye. The second project interleaves html and java requests.
   */
  public static void newUrlTests() throws Exception {
    System.out.println("\n-- New Url Tests --\n");

    Project project = (Project)Project.createProject("jpr");
    System.out.println("New project Url: " + project.getUrl());
    System.out.println("New java Url: " + project.createFileNode("java").getUrl());
    System.out.println("New java Url: " + project.createFileNode("java").getUrl());
    System.out.println("New html Url: " + project.createFileNode("html").getUrl());

    Project project2 = (Project)Project.createProject("jpr");
    System.out.println("New project Url: " + project2.getUrl());
    System.out.println("New java Url: " + project2.createFileNode("java").getUrl());
    System.out.println("New html Url: " + project2.createFileNode("html").getUrl());
    System.out.println("New java Url: " + project2.createFileNode("java").getUrl());
  }

  /**
   * saveAs is expected to write the new file and keep the old one. rename is expected to move the
   * file so the old one disappears. The three files are relative to the working directory and are
   * deleted at the end.
   */
  public static void projectFileTests() throws Exception {
    System.out.println("\n-- Project File Tests --\n");

    // Project file tests
    Project project = (Project)Project.createProject("jpr");

    File f1 = new File("project.file.test1.jpr");
    project.saveAs(new Url(f1));
    System.out.println("New Url <" + f1.getName() + ">? " + project.getUrl().getFileObject().getName());
    System.out.println("File actually exists <true>? " + f1.exists());

    File f2 = new File("project.file.test2.jpr");
    project.saveAs(new Url(f2));
    System.out.println("New Url <" + f2.getName() + ">? " + project.getUrl().getFileObject().getName());
    System.out.println("File actually exists <true>? " + f2.exists());
    System.out.println("Previous file still exists <true>? " + f1.exists());

    File f3 = new File("project.file.test3.jpr");
    project.rename(new Url(f3));
    System.out.println("New Url <" + f3.getName() + ">? " + project.getUrl().getFileObject().getName());
    System.out.println("File actually exists <true>? " + f3.exists());
    System.out.println("Previous file still exists <false>? " + f2.exists());

    f1.delete();
    f2.delete();
    f3.delete();
  }

  public static void projectTests() throws Exception {
    System.out.println("\n-- Basic Project Tests --\n");
    // a and b use the same Url, so they are expected to be the same object and equal, while c is
    // expected to differ.
    JBProject a = (JBProject)Project.getProject(new Url(new File("ProjectTests1.jpr")));
    JBProject b = (JBProject)Project.getProject(new Url(new File("ProjectTests1.jpr")));
    JBProject c = (JBProject)Project.getProject(new Url(new File("ProjectTests2.jpr")));

    System.out.println("Project a = " + a);
    System.out.println("Project b = " + b);
    System.out.println("Project c = " + c);

    System.out.println("a == b <true>? " + (a == b));
    System.out.println("a == c <false>? " + (a == c));
    System.out.println("a.equals(b) <true>? " + a.equals(b));
    System.out.println("a.equals(c) <false>? " + a.equals(c));
    System.out.println("a.getProject() == a <true>? " + (a.getProject() == a));

    Url one = new Url(new File("1"));
    Url two = new Url(new File("2"));
    Url three = new Url(new File("3"));
    Url four = new Url(new File("4"));

    a.getPaths().setOutPath(one);
    a.getPaths().setSourcePath(new Url [] {three, four});
    a.getPaths().setDocPath(new Url [] {one, two, three});

    // The path checks use ==, so each getter must hand back the very Url objects that were set,
    // not copies.
    System.out.println(
        "OutputPath = one <true>? " + (a.getPaths().getOutPath() == one));
    System.out.println("SourcePath = {three,four} <true>? " + (a.getPaths().getSourcePath().length == 2 &&
        a.getPaths().getSourcePath()[0] == three && a.getPaths().getSourcePath()[1] == four));
    System.out.println("DocPath = {two} <true>? " + (a.getPaths().getDocPath().length == 3 &&
        a.getPaths().getDocPath()[0] == one &&
        a.getPaths().getDocPath()[1] == two &&
        a.getPaths().getDocPath()[2] == three));
  }

  public static void main(String[] args) {
    // Finds the open tools and initialises the Core category before any test runs.
    PrimeTime.findOpenTools();
    PrimeTime.initializeOpenTools("Core");

    long startTime = System.currentTimeMillis();

    try {
      // The loop runs once; raising its bound repeats every group, and each group keeps its own
      // try block.
      for (int i = 0; i < 1; i++) {
        try {
          projectTests();
        }
        catch (Throwable ex) {
          ex.printStackTrace(System.err);
        }

        try {
          projectFileTests();
        }
        catch (Throwable ex) {
          ex.printStackTrace(System.err);
        }

        try {
          newUrlTests();
        }
        catch (Throwable ex) {
          ex.printStackTrace(System.err);
        }

        try {
          nodeTests();
        }
        catch (Throwable ex) {
          ex.printStackTrace(System.err);
        }

        try {
          hierarchyTests();
        }
        catch (Throwable ex) {
          ex.printStackTrace(System.err);
        }

        try {
          projectFileFormatTests();
        }
        catch (Throwable ex) {
          ex.printStackTrace(System.err);
        }

        try {
          nonFileTests();
        }
        catch (Throwable ex) {
          ex.printStackTrace(System.err);
        }

        try {
          packageTests();
        }
        catch (Throwable ex) {
          ex.printStackTrace(System.err);
        }
      }

      // This runs only when the loop finishes, while the finally block prints the elapsed time
      // even if something throws.
      Buffer.updateModifiedBuffers();
    }

    finally {
      long endTime = System.currentTimeMillis();
      System.out.println("Finished in " + (endTime - startTime) + "ms");
    }
  }
}
