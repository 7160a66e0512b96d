/*
 * Makes a temporary project with two .idl files through the IDL builder on the VisiBroker path,
 * then checks the reported problems, the generated child node and the compiled class. It also
 * parses a single idl2java output line and collects the check boxes of the VisiBroker property
 * page. In the make test, files, the tool and the property settings are all prepared before the
 * BuildProcess is created. Each buildProblem call is recorded as one short string, so the whole
 * problem list can be compared at once.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.build.BuildAdapter;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import static org.junit.Assert.*;

/**
 * A make of a project with two .idl files, through the IDL builder and an idl2java stand-in
 * (src/test/java/com/borland/jbuilder/build/idl2java) on the VisiBroker path: the generated Java
 * shows under its .idl and is compiled, and each file is reported with its own errors only.
 */
public class IDLBuildTest {

  @Test
  public void generatedJavaIsCompiledAndEachFileKeepsItsOwnErrors() throws Exception {
    TestStart.core();
    File dir = Files.createTempDirectory("idl").toFile();
    File tool = new File(dir, "bin/idl2java");
    tool.getParentFile().mkdirs();
    // The tool is copied from the test source tree into a bin folder and made executable. The
    // VisiBroker path setting then names that folder, so the builder looks for idl2java there.
    Files.copy(new File("src/test/java/com/borland/jbuilder/build/idl2java").toPath(), tool.toPath());
    tool.setExecutable(true);
    CORBAPropertyGroup.PROP_CORBA_VISIBROKER_PATH.setValue(tool.getParent());
    File bad = new File(dir, "src/a.idl");
    bad.getParentFile().mkdirs();
    Files.write(bad.toPath(), "error\n".getBytes("ISO-8859-1"));
    File good = new File(dir, "src/b.idl");
    Files.write(good.toPath(), "interface Greeter {\n};\n".getBytes("ISO-8859-1"));
    File jpr = new File(dir, "i.jpr");
    // The .jpr file starts empty, so the source and output paths are set on the loaded project
    // instead of being written into the file.
    Files.write(jpr.toPath(), new byte[0]);
    JBProject project = (JBProject)Project.getProject(new Url(jpr));
    project.getPaths().setSourcePath(new Url[] {new Url(new File(dir, "src"))});
    project.getPaths().setOutPath(new Url(new File(dir, "classes")));
    IDLBuilder.PROPKEY_COMPILER.setValue(project, CORBAPropertyGroup.ORB_VISIBROKER);
    Node badNode = project.getNode(new Url(bad));
    Node goodNode = project.getNode(new Url(good));
    // Both nodes are put under the project and given the process-IDL property, which is the state
    // the assertions below depend on.
    badNode.setParent(project);
    goodNode.setParent(project);
    IDLBuilder.PROPKEY_PROCESS_IDL.setValue(badNode, "true");
    IDLBuilder.PROPKEY_PROCESS_IDL.setValue(goodNode, "true");

    final List<String> problems = new ArrayList<String>();
    BuildProcess process = new BuildProcess(project);
    process.addBuildListener(new BuildAdapter() {
      public void buildProblem(BuildProcess p, Project proj, Url url, boolean isError, String message,
                               int line, int column, String detail) {
        // Each problem is reduced to file name, error flag and line. A problem reported for b.idl
        // would add a second entry and fail the equality check.
        problems.add(url.getName() + " " + isError + " " + line);
      }
    });
    process.build(false);

    assertEquals(Arrays.asList("a.idl true 1"), problems);
    // Greeter.java shows as the only display child of b.idl. Its class is written straight under
    // classes because the interface has no package.
    Node[] children = goodNode.getDisplayChildren();
    assertEquals(1, children.length);
    assertTrue(children[0] instanceof JavaFileNode);
    assertEquals("Greeter.java", ((JavaFileNode)children[0]).getUrl().getName());
    assertTrue(new File(dir, "classes/Greeter.class").exists());
  }

  @Test
  public void outputLineEndingInAColonIsAnErrorWithoutPosition() {
    // A line ending in a colon becomes an error whose message is the whole line and whose line
    // number is -1.
    BuildMessage message = new VisiBrokerIDLBuildTask().parseErrorLine("idl2java: fatal error:", false);
    assertTrue(message.isError());
    assertEquals("idl2java: fatal error:", message.getMessage());
    assertEquals(-1, message.getLineNumber());
  }

  @Test
  public void visiBrokerPageShowsTheSmartStubsAndDeprecatedSkeletonBoxes() {
    TestStart.core();
    List<String> boxes = new ArrayList<String>();
    checkBoxes(new VisiBrokerIDLPropertyPage("test"), boxes);
    assertTrue(boxes.contains(ResourceStrings.getString(229)));
    assertTrue(boxes.contains(ResourceStrings.getString(84)));
  }

  /**
   * Walks the component tree depth-first and records the text of each JCheckBox. A JCheckBox is
   * itself a Container, so its children are searched too.
   */
  static void checkBoxes(java.awt.Container c, List<String> texts) {
    for (java.awt.Component child : c.getComponents()) {
      if (child instanceof javax.swing.JCheckBox)
        texts.add(((javax.swing.JCheckBox)child).getText());
      if (child instanceof java.awt.Container)
        checkBoxes((java.awt.Container)child, texts);
    }
  }
}
