package com.borland.jbuilder.dmm;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.dmm.dataset.DSModuleFactory;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

/**
 * Gives the design of the data module class in a Java source file of a project, read and written
 * through the project's CMT components.
 */
public class DataModuleModel {
  JBProject project;

  public DataModuleModel(JBProject project) {
    this.project = project;
  }

  /**
   * The design of an existing data module file.
   */
  public DataModuleDesc getDataModuleDesc(Node node) {
    Url url = ((FileNode)node).getUrl();
    CmtComponentSource source = (CmtComponentSource)project.getComponents().getComponent(url);
    if (source == null)
      throw new ImplementationException(url.getFile());
    return DSModuleFactory.open(source);
  }

  /**
   * The design of a data module in the given file; a file that does not exist yet gets an empty
   * data module class named after it. Properties: createEntities, useDBCS ("true"/"false").
   */
  public DataModuleDesc getDataModuleDesc(JavaFileNode node, Properties properties) {
    File file = node.getUrl().getFileObject();
    if (!file.exists()) {
      try {
        writeSkeleton(file, packageOf(node.getUrl()));
      }
      catch (IOException ex) {
        throw new ImplementationException(ex);
      }
    }
    return getDataModuleDesc(node);
  }

  /**
   * The package of a file under one of the project's source roots, or "" when it is under none.
   */
  String packageOf(Url url) {
    Url[] roots = project.getPaths().getFullSourcePath();
    String dir = url.getFileObject().getParentFile().getAbsolutePath();
    for (int i = 0; i < roots.length; i++) {
      String root = roots[i].getFileObject().getAbsolutePath();
      if (dir.equals(root))
        return "";
      if (dir.startsWith(root + File.separator))
        return dir.substring(root.length() + 1).replace(File.separatorChar, '.');
    }
    return "";
  }

  static void writeSkeleton(File file, String packageName) throws IOException {
    String name = file.getName();
    name = name.substring(0, name.lastIndexOf('.'));
    StringBuffer src = new StringBuffer();
    if (packageName.length() > 0)
      src.append("package ").append(packageName).append(";\n\n");
    src.append("import com.borland.dx.dataset.*;\n");
    src.append("import com.borland.dx.sql.dataset.*;\n\n");
    src.append("public class ").append(name).append(" implements DataModule {\n");
    src.append("  private static ").append(name).append(" myDM;\n\n");
    src.append("  public ").append(name).append("() {\n");
    src.append("    try {\n      jbInit();\n    }\n    catch(Exception e) {\n      e.printStackTrace();\n    }\n  }\n\n");
    src.append("  private void jbInit() throws Exception {\n  }\n\n");
    src.append("  public static ").append(name).append(" getDataModule() {\n");
    src.append("    if (myDM == null) {\n      myDM = new ").append(name).append("();\n    }\n");
    src.append("    return myDM;\n  }\n}\n");
    File dir = file.getParentFile();
    if (dir != null)
      dir.mkdirs();
    FileWriter w = new FileWriter(file);
    try {
      w.write(src.toString());
    }
    finally {
      w.close();
    }
  }
}
