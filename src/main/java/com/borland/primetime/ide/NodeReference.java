package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.util.StringTokenizer;

/**
 * Used to persist nodes which are open and assigned to the specified
 * project.
 */
class NodeReference {
  Url nodeUrl;
  Url projectUrl;
  static final String SEPARATOR = ";";

  /**
   * Returns a <code>String</code> relative to the passed in <code>Url</code>.
   * The returned string is in the form <br>
   * <code>projectURL{SEPARATOR}nodeUrl</code>
   * <p/>
   * Use this method when serializing the tuple to preserve instance location
   */
  public String getRelativeString(Url baseURL) {
    // Both paths are relative to baseURL; neither may contain SEPARATOR, or the constructor below
    // would split it in the wrong place.
    return baseURL.getRelativePath(projectUrl) + SEPARATOR
        + baseURL.getRelativePath(nodeUrl);
  }

  public Node getNode() {
    try {
      // Any failure to load the project or find the node yields null, so callers must check.
      return Project.getProject(projectUrl).getNode(nodeUrl);
    }
    catch (Exception ex) {
      // return null
      return null;
    }
  }

  /**
   * Reverses getRelativeString: the first token is the project, the second the node. A missing
   * token throws NoSuchElementException; a node file that no longer exists throws VetoException.
   */
  public NodeReference(String relString, Url baseUrl) throws Exception {
    super();
    StringTokenizer tokens = new StringTokenizer(relString, SEPARATOR);
    projectUrl = baseUrl.getRelativeUrl((String) tokens.nextElement());
    nodeUrl = baseUrl.getRelativeUrl((String) tokens.nextElement());
    if (!VFS.exists(nodeUrl)) {
      throw new VetoException("Node " + nodeUrl + " does not exist");
    }
  }

  /**
   * The node must belong to a project, since getProject is dereferenced.
   */
  public NodeReference(UrlNode node){
    super();
    projectUrl = node.getProject().getUrl();
    nodeUrl = node.getUrl();
  }

}
