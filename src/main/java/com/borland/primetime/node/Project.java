package com.borland.primetime.node;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.NewFilesystem;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Icon;

/**
 * A Project is the root of a tree of nodes, stored in a project file at its Url. It holds its
 * nodes (file nodes found by Url), gives them their ids, keeps every node's properties and tells
 * its ProjectListeners about changes. The project file is read and written by the
 * ProjectStorage registered for the file's extension; the project class is the one registered
 * with registerProjectClass for that extension.
 */
public class Project extends UrlNode implements NodeContainer {
  /** The node property ("sys" category) holding the encoding of the project's text files. */
  public static final String PROPERTY_ENCODING = "Encoding";

  private static HashMap projects = new HashMap();
  private static int untitledCount;

  private Url url;
  private boolean modified;
  private int lastNodeId;
  private ArrayList projectListeners;

  /** Integer(parent's node id, MIN_VALUE for none) -> ArrayList of the nodes under it */
  private HashMap nodesByParent = new HashMap();
  private HashMap fileNodes = new HashMap();
  private TreeMap nodeProperties = new TreeMap();

  public Project(Url url) throws DuplicateNodeException, InvalidUrlException {
    if (url == null) {
      throw new InvalidUrlException();
    }
    this.url = url;
  }

  // ---- project registry ----

  /**
   * Returns the open project at url, reading it from its file on first use (a project whose file
   * does not exist starts empty).
   * @exception InvalidUrlException if no project class is registered for the url's extension, or
   * its project file cannot be read; the project is then not kept open.
   */
  public static Project getProject(Url url) throws InvalidUrlException {
    if (url == null) {
      throw new InvalidUrlException();
    }
    Project project;
    synchronized (Project.class) {
      project = (Project)projects.get(url);
      if (project != null) {
        return project;
      }
      FileType type = FileType.getFileType(url.getFileExtension());
      if (type == null || type.getKind() != Project.class) {
        throw new InvalidUrlException();
      }
      try {
        project = (Project)type.getNodeType().getConstructor(new Class[] {Url.class}).newInstance(new Object[] {url});
      }
      catch (java.lang.reflect.InvocationTargetException ex) {
        if (ex.getTargetException() instanceof InvalidUrlException) {
          throw (InvalidUrlException)ex.getTargetException();
        }
        ex.getTargetException().printStackTrace(System.err);
        throw new AssertionException();
      }
      catch (Exception ex) {
        ex.printStackTrace(System.err);
        throw new AssertionException();
      }
      projects.put(url, project);
    }
    try {
      project.load();
    }
    catch (InvalidUrlException ex) {
      synchronized (Project.class) {
        projects.remove(url);
      }
      throw ex;
    }
    return project;
  }

  /**
   * Creates a new, untitled project of the type registered for extension ("jpr" or ".jpr").
   */
  public static Project createProject(String extension) {
    try {
      return getProject(createUntitledUrl(extension));
    }
    catch (InvalidUrlException ex) {
      throw new AssertionException();
    }
  }

  private static synchronized Url createUntitledUrl(String extension) {
    if (extension.startsWith(".")) {
      extension = extension.substring(1);
    }
    return new Url(NewFilesystem.FILESYSTEM, "", "Untitled" + (++untitledCount) + "." + extension, null);
  }

  public static boolean isProjectExtension(String extension) {
    FileType type = FileType.getFileType(extension);
    return type != null && type.getKind() == Project.class;
  }

  public static boolean isProjectUrl(Url url) {
    return isProjectExtension(url.getFileExtension());
  }

  /**
   * Registers projectClass (a Project with a public (Url) constructor) for project files with
   * the extension.
   */
  public static void registerProjectClass(String extension, String description, Class projectClass, Icon icon) {
    FileType.registerFileType(extension, new FileType(description, projectClass, Project.class, icon));
  }

  // ---- node ----

  public Project getProject() {
    return this;
  }

  public Url getUrl() {
    return url;
  }

  /**
   * The folder that holds the project file; relative paths of the project start there. A project
   * at a relative url (an untitled one) has no folder: its paths start in the working directory,
   * as a relative file does.
   */
  public Url getProjectPath() {
    Url parent = url.getParent();
    return parent != null ? parent : new Url(new File("."));
  }

  public String getDisplayName() {
    return url.getName();
  }

  /**
   * The project file's path, as for a file node; callers cut the display name off it to get the
   * project folder.
   */
  public String getLongDisplayName() {
    return url.getFile().replace('/', File.separatorChar);
  }

  public Icon getDisplayIcon() {
    FileType type = FileType.getFileType(url.getFileExtension());
    return type != null ? type.getIcon() : BrowserIcons.ICON_PROJECT;
  }

  public boolean isPersistant() {
    return true;
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Tells the listeners about the project when it holds unsaved changes (after its settings
   * were edited).
   */
  public void check() {
    if (isModified()) {
      fireNodeChanged(this);
    }
  }

  public boolean isNew() {
    return url.getFilesystem() == NewFilesystem.FILESYSTEM;
  }

  /**
   * The encoding property of the project (null when not set).
   */
  public String getEncoding() {
    return getProperty(PROPERTY_ENCODING);
  }

  // ---- nodes ----

  public synchronized int nextNodeId() {
    return ++lastNodeId;
  }

  private static Integer parentKey(Node node) {
    Node parent = node.getParent();
    return new Integer(parent == null ? Integer.MIN_VALUE : parent.getNodeID());
  }

  /**
   * Adds a node of this project under its current parent.
   * @exception DuplicateNodeException if the project already holds a file node for its Url.
   */
  public synchronized void addNode(Node node) throws DuplicateNodeException {
    if (node.getProject() != this || (node.getParent() != null && node.getParent().getProject() != this)) {
      throw new AssertionException();
    }
    if (node instanceof FileNode) {
      Url nodeUrl = ((FileNode)node).getUrl().withAnchor(null);
      Object other = fileNodes.get(nodeUrl);
      if (other != null && other != node) {
        throw new DuplicateNodeException(nodeUrl.toString());
      }
      fileNodes.put(nodeUrl, node);
    }
    Integer key = parentKey(node);
    ArrayList list = (ArrayList)nodesByParent.get(key);
    if (list == null) {
      list = new ArrayList();
      nodesByParent.put(key, list);
    }
    list.add(node);
    if (node.isPersistant()) {
      modified = true;
    }
  }

  /**
   * Removes a node (not its properties); false if the project did not hold it.
   */
  public synchronized boolean removeNode(Node node) {
    ArrayList list = (ArrayList)nodesByParent.get(parentKey(node));
    boolean found = false;
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        if (list.get(i) == node) {
          list.remove(i);
          found = true;
          break;
        }
      }
    }
    if (found) {
      if (node instanceof FileNode) {
        Url nodeUrl = ((FileNode)node).getUrl().withAnchor(null);
        if (fileNodes.get(nodeUrl) == node) {
          fileNodes.remove(nodeUrl);
        }
      }
      if (node.isPersistant()) {
        modified = true;
      }
    }
    return found;
  }

  /**
   * The nodes whose parent is node, in display order.
   */
  public synchronized List getNodesWithSameId(Node node) {
    ArrayList list = (ArrayList)nodesByParent.get(new Integer(node.getNodeID()));
    ArrayList result = list == null ? new ArrayList() : new ArrayList(list);
    Collections.sort(result);
    return result;
  }

  public synchronized FileNode findNode(Url url) {
    return (FileNode)fileNodes.get(url.withAnchor(null));
  }

  /**
   * The file node for url, created (without a parent) if the project has none yet.
   */
  public synchronized FileNode getNode(Url url) {
    FileNode node = findNode(url);
    if (node == null) {
      try {
        node = FileNode.createNode(this, null, url.withAnchor(null));
      }
      catch (DuplicateNodeException ex) {
        throw new AssertionException();
      }
    }
    return node;
  }

  /**
   * A file node for a new, untitled file with the extension ("java" or ".java").
   */
  public FileNode createFileNode(String extension) {
    return getNode(createUntitledUrl(extension));
  }

  // ---- node properties ----

  /**
   * The properties of node nodeId: NodePropertyDescriptor -> String.
   */
  public synchronized Map getNodeProperties(int nodeId) {
    return nodeProperties.subMap(new NodePropertyDescriptor(nodeId, null, null),
                                 new NodePropertyDescriptor(nodeId + 1, null, null));
  }

  public synchronized String getNodeProperty(int nodeId, String category, String property) {
    return (String)nodeProperties.get(new NodePropertyDescriptor(nodeId, category, property));
  }

  /**
   * Sets a node property; a null value removes it.
   */
  public void setNodeProperty(int nodeId, String category, String property, String value) {
    synchronized (this) {
      NodePropertyDescriptor key = new NodePropertyDescriptor(nodeId, category, property);
      Object old = value == null ? nodeProperties.remove(key) : nodeProperties.put(key, value);
      if (old == null ? value == null : old.equals(value)) {
        return;
      }
      modified = true;
    }
    fireProjectPropertyChanged(category, property, Integer.toString(nodeId), value);
  }

  // ---- listeners ----

  public synchronized void addProjectListener(ProjectListener listener) {
    if (projectListeners == null) {
      projectListeners = new ArrayList(2);
    }
    projectListeners.add(listener);
  }

  public synchronized void removeProjectListener(ProjectListener listener) {
    if (projectListeners != null) {
      projectListeners.remove(listener);
    }
  }

  private synchronized Object[] getProjectListeners() {
    return projectListeners == null ? new Object[0] : projectListeners.toArray();
  }

  public void fireProjectPropertyChanged(String category, String property, String nodeId, String value) {
    Object[] listeners = getProjectListeners();
    for (int i = 0; i < listeners.length; i++) {
      ((ProjectListener)listeners[i]).projectPropertyChanged(this, category, property, nodeId, value);
    }
  }

  public void fireNodeChanged(Node node) {
    Object[] listeners = getProjectListeners();
    for (int i = 0; i < listeners.length; i++) {
      ((ProjectListener)listeners[i]).nodeChanged(this, node);
    }
  }

  public void fireChildrenChanged(Node parent) {
    Object[] listeners = getProjectListeners();
    for (int i = 0; i < listeners.length; i++) {
      ((ProjectListener)listeners[i]).nodeChildrenChanged(this, parent);
    }
  }

  // ---- reading and writing ----

  /**
   * Called after the project file was read (also when there was none), with the project folder.
   */
  protected void postProjectLoad(Url projectPath) {
  }

  /**
   * Called before the project file is written, with the project folder.
   */
  protected void preProjectSave(Url projectPath) {
  }

  private void load() throws InvalidUrlException {
    ProjectStorage storage = ProjectStorage.createStorage(this, url.getFileExtension());
    if (storage != null && !isNew() && VFS.exists(url)) {
      InputStream in = null;
      try {
        in = VFS.getInputStream(url);
        storage.readProject(in, getProjectPath());
      }
      catch (Exception ex) {
        ex.printStackTrace(System.err);
        throw new InvalidUrlException(ex.getMessage());
      }
      finally {
        if (in != null) {
          try {
            in.close();
          }
          catch (IOException ex) {
          }
        }
      }
    }
    postProjectLoad(getProjectPath());
    modified = false;
  }

  /**
   * Writes the project file.
   * @exception InvalidUrlException if the project is new (untitled) or no storage that can
   * write is registered for its extension.
   */
  public void save() throws IOException, InvalidUrlException {
    ProjectStorage storage = ProjectStorage.createStorage(this, url.getFileExtension());
    if (isNew() || storage == null || !storage.canWriteProject()) {
      throw new InvalidUrlException();
    }
    Url projectPath = getProjectPath();
    preProjectSave(projectPath);
    ArrayList nodes = new ArrayList();
    nodes.add(this);
    synchronized (this) {
      for (Iterator i = nodesByParent.values().iterator(); i.hasNext(); ) {
        for (Iterator j = ((ArrayList)i.next()).iterator(); j.hasNext(); ) {
          Node node = (Node)j.next();
          if (node.isPersistant()) {
            nodes.add(node);
          }
        }
      }
    }
    OutputStream out = VFS.getOutputStream(url);
    try {
      storage.writeProject(out, projectPath, nodes);
    }
    finally {
      out.close();
    }
    modified = false;
  }

  /**
   * Writes the project to newUrl, which becomes its Url; the old file stays.
   */
  public void saveAs(Url newUrl) throws IOException, InvalidUrlException, DuplicateNodeException {
    if (!newUrl.equals(url)) {
      synchronized (Project.class) {
        if (projects.get(newUrl) != null) {
          throw new DuplicateNodeException(newUrl.toString());
        }
        projects.remove(url);
        url = newUrl;
        projects.put(newUrl, this);
      }
      fireNodeRenamed();
    }
    save();
  }

  /**
   * Moves the project file to newUrl.
   */
  public void rename(Url newUrl) throws IOException, InvalidUrlException, DuplicateNodeException {
    Url oldUrl = url;
    if (newUrl.equals(oldUrl)) {
      return;
    }
    saveAs(newUrl);
    if (oldUrl.getFilesystem() != NewFilesystem.FILESYSTEM && VFS.exists(oldUrl)) {
      VFS.delete(oldUrl);
    }
  }

  /**
   * Drops all nodes and properties and reads the project file again.
   */
  public void revert() throws IOException {
    synchronized (this) {
      nodesByParent.clear();
      fileNodes.clear();
      nodeProperties.clear();
    }
    load();
    fireChildrenChanged(this);
  }
}
