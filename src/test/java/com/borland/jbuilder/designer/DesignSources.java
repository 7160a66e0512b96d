package com.borland.jbuilder.designer;

import com.borland.jbuilder.LicenceManagerCloser;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

/**
 * For the designer tests: classes written into a project's source folder and read by the
 * component model, as the designer viewer opens them, and a viewer without a browser.
 */
public class DesignSources {
  public File src;
  public JBProject project;
  public CmtComponents components;
  /** the licence is asked once more when a component's class is first checked */
  static LicenceManagerCloser closer;

  public DesignSources() throws Exception {
    if (closer == null) {
      LicenceManagerCloser.core();
      closer = new LicenceManagerCloser();
    }
    File dir = Files.createTempDirectory("prj").toFile();
    dir.deleteOnExit();
    src = new File(dir, "src");
    src.mkdirs();
    project = new JBProject(new Url(new File(dir, "Test.jpr")));
    project.getPaths().setJDKPathSet(PathSetManager.getJDK(""));
    project.getPaths().setOutPath(new Url(new File(dir, "classes")));
    project.getPaths().setSourcePath(new Url[] {new Url(src)});
    components = project.getComponents();
  }

  public CmtComponentSource open(String name, String text) throws Exception {
    File f = new File(src, name + ".java");
    FileWriter w = new FileWriter(f);
    w.write(text);
    w.close();
    return (CmtComponentSource) components.getComponent(new Url(f));
  }

  /** The source as committed: into the file's editor buffer. */
  public String read(String name) throws Exception {
    return new String(((FileNode) project.getNode(new Url(new File(src, name + ".java")))).getBuffer().getContent());
  }

  /** A designer viewer of no node and no browser: commits and selections, nothing shown. */
  public static DesignerViewer viewer() {
    return new DesignerViewer(new Context(null, null));
  }

  /** Such a viewer, as it stands once it has opened the component source. */
  public static DesignerViewer viewer(CmtComponentSource source) {
    DesignerViewer viewer = viewer();
    viewer.componentSource = source;
    return viewer;
  }
}
