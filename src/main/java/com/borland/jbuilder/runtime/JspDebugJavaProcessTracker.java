package com.borland.jbuilder.runtime;

import com.borland.jbuilder.debugger.DebugJavaProcessTracker;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.Map;

/**
 * A debug process tracker that looks up JSP sources below a document base.
 */
public class JspDebugJavaProcessTracker extends DebugJavaProcessTracker {
  private JBProject project2;
  private String docBase;
  private static String label = "JSP";

  public void setProject(JBProject p) {
    project2 = p;
  }

  public void setDocBase(String path) {
    // Separators become '/' to match the names compared in getSourcePathUrlFromClassName. A null
    // argument throws.
    docBase = path.replace(File.separatorChar, '/');
  }

  protected Url getSourcePathUrlFromClassName(String className,
                                              String tailString) {
    // Search the project's children for a file below the doc base ending with tailString
    Node[] children = project2.getChildren();

    // Returns the first project child whose path lies below docBase and ends with tailString, or
    // null. setProject and setDocBase must be called first. The Url is built from the name before
    // it is normalised.
    for (int i = 0; i != children.length; i++) {
      String fp = children[i].getLongDisplayName().replace(File.separatorChar, '/');
      if (fp.startsWith(docBase) && fp.endsWith(tailString)) {
        File f = new File(children[i].getLongDisplayName());
        return new Url(f);
      }
    }
    return null;

  }

  public JspDebugJavaProcessTracker(Map runnerState) {
    super(runnerState);
  }
}
