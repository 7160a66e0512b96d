package com.borland.primetime.node;

import com.borland.primetime.vfs.ReadOnlyException;
import com.borland.primetime.vfs.Url;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * Reads and writes a Project's nodes and properties in one file format. A format is registered
 * for a file extension; the Project picks its storage by the extension of its Url.
 */
public abstract class ProjectStorage {
  private static HashMap storageClasses = new HashMap();
  private static Url defaultProjectUrl;

  /**
   * The project being read or written.
   */
  protected Project project;

  public ProjectStorage(Project project) {
    this.project = project;
  }

  /**
   * Adds the nodes and properties read from input to the project; relative paths are relative
   * to baseUrl, the project's folder.
   */
  protected abstract void readProject(InputStream input, Url baseUrl) throws Exception;

  /**
   * Writes the project with the given nodes (the project first, then every persistent node).
   */
  protected abstract void writeProject(OutputStream output, Url baseUrl, List nodes) throws IOException, ReadOnlyException;

  public boolean canWriteProject() {
    return false;
  }

  /**
   * Creates the file node for url under parent, with the node class registered for its
   * extension.
   */
  protected FileNode createParentedFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    FileNode node = project.findNode(url);
    if (node != null) {
      node.setParent(parent);
      return node;
    }
    return FileNode.createNode(project, parent, url);
  }

  public static synchronized void registerStorageClass(String extension, String description, Class storageClass) {
    storageClasses.put(extension.toLowerCase(), storageClass);
  }

  static synchronized ProjectStorage createStorage(Project project, String extension) {
    Class storageClass = (Class)storageClasses.get(extension.toLowerCase());
    if (storageClass == null) {
      return null;
    }
    try {
      return (ProjectStorage)storageClass.getConstructor(new Class[] {Project.class}).newInstance(new Object[] {project});
    }
    catch (Exception ex) {
      ex.printStackTrace(System.err);
      return null;
    }
  }

  public static Url getDefaultProjectUrl() {
    return defaultProjectUrl;
  }

  public static void setDefaultProjectUrl(Url url) {
    defaultProjectUrl = url;
  }
}
