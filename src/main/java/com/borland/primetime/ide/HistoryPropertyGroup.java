/*
 * Keeps the IDE's session history in static state: the most-recently-used project and file lists,
 * the open projects and files, and the active project and file. readProperties loads all of it
 * from global properties stored as paths relative to the install root, and writeProperties saves
 * it back the same way. Between those calls the setters and pushReopenUrl change only the static
 * lists, so changes are saved only when writeProperties runs. Bad stored entries are dropped one
 * at a time while reading, and projects that fail to load are dropped when resolved.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.vfs.Url;

import java.util.ArrayList;

public class HistoryPropertyGroup implements PropertyGroup {
  public static final String BLANK = "";
  public static final String CATEGORY = "history";

  public static final ActionGroup GROUP_ReopenProjects = new ReopenFilesActionGroup();
  public static final ActionGroup GROUP_ReopenFiles = new ReopenProjectsActionGroup();

  public static final GlobalBooleanProperty PROP_RESTORE_FILES =
      new GlobalBooleanProperty(CATEGORY, "files.restore", true);
  public static final GlobalProperty PROP_ACTIVE_FILE = new GlobalProperty(CATEGORY, "files.active");
  public static final GlobalArrayProperty PROP_OPEN_FILES = new GlobalArrayProperty(CATEGORY, "files.open");
  public static final GlobalArrayProperty PROP_HISTORY_FILES = new GlobalArrayProperty(CATEGORY, "files.reopen");

  public static final GlobalProperty PROP_ACTIVE_PROJECT = new GlobalProperty(CATEGORY, "projects.active");
  public static final GlobalArrayProperty PROP_OPEN_PROJECTS = new GlobalArrayProperty(CATEGORY, "projects.open");
  public static final GlobalArrayProperty PROP_HISTORY_PROJECTS = new GlobalArrayProperty(CATEGORY, "projects.reopen");

  /**
   * Upper bound for each reopen list; pushReopenUrl trims anything beyond it.
   */
  static int maxReopenCount = 10;

  /**
   * The active file is kept as a NodeReference and resolved to a node only when it is requested.
   */
  static NodeReference activeFileEntry;
  static Url activeProjectUrl;

  /**
   * Reopen lists hold Urls with the most recent at index 0.
   */
  static ArrayList reopenProjectUrls = new ArrayList();
  static ArrayList reopenFileUrls = new ArrayList();

  static ArrayList openProjectUrls = new ArrayList();
  /**
   * Holds NodeReference objects, unlike openProjectUrls, which holds plain Urls.
   */
  static ArrayList openFileEntries = new ArrayList();

  public HistoryPropertyGroup() {
  }
  public void initializeProperties() {
    readProperties();
  }
  public PropertyPageFactory getPageFactory(Object context) {
    return null;
  }
  /**
   * The file extension decides which list is used. An equal URL is removed before inserting at the
   * front, so a repeated push moves it to the top instead of adding a duplicate: [a, b, c] pushed
   * with b gives [b, a, c]. Pushing a new URL onto a full list of 10 makes 11 entries, and the
   * oldest is then removed.
   */
  public static void pushReopenUrl(Url url) {
    if (Project.isProjectExtension(url.getFileExtension())) {
      reopenProjectUrls.remove(url);
      reopenProjectUrls.add(0, url);
      while (reopenProjectUrls.size() > maxReopenCount)
        reopenProjectUrls.remove(reopenProjectUrls.size() - 1);
    }
    else {
      reopenFileUrls.remove(url);
      reopenFileUrls.add(0, url);
      while (reopenFileUrls.size() > maxReopenCount)
        reopenFileUrls.remove(reopenFileUrls.size() - 1);
    }
  }
  public static Node getActiveFile() {
    return
        activeFileEntry != null ?
        activeFileEntry.getNode() : null;
  }
  /**
   * Only a UrlNode can be recorded; any other node, or null, clears the active file.
   */
  public static void setActiveFile(Node node) {
    if (node instanceof UrlNode)
      activeFileEntry = new NodeReference((UrlNode)node);
    else
      activeFileEntry = null;
  }
  /**
   * Resolves each stored reference in list order.
   */
  public static Node[] getOpenFiles() {
    ArrayList nodes = new ArrayList();
    for (int i = 0; i < openFileEntries.size(); i++) {
      nodes.add( ( (NodeReference)openFileEntries.get(i)).getNode());
    }
    return (Node[])nodes.toArray(Node.EMPTY_ARRAY);
  }
  /**
   * Replaces the whole list; nodes that are not UrlNodes are left out.
   */
  public static void setOpenFiles(Node[] nodes) {
    openFileEntries.clear();
    for (int i = 0; i < nodes.length; i++) {
      if (nodes[i] instanceof UrlNode) {
        NodeReference entry = new NodeReference( (UrlNode)nodes[i]);
        openFileEntries.add(entry);
      }
    }
  }
  public static boolean isRestoreFiles() {
    return PROP_RESTORE_FILES.getBoolean();
  }
  /**
   * Any exception from the project lookup yields null instead of propagating.
   */
  public static Project getActiveProject() {
    try {
      return Project.getProject(activeProjectUrl);
    }
    catch (Exception e) {
      return null;
    }
  }
  public static void setActiveProject(Project project) {
    activeProjectUrl = project != null ? project.getUrl() : null;
  }
  /**
   * Works on an array snapshot of the URLs; projects that throw while loading are skipped, so the
   * result can be shorter than the stored list.
   */
  public static Project[] getOpenProjects() {
    Url[] urls = (Url[])openProjectUrls.toArray(Url.EMPTY_ARRAY);
    ArrayList nodes = new ArrayList();
    for (int i = 0; i < urls.length; i++) {
      try {
        Project project = Project.getProject(urls[i]);
        nodes.add(project);
      }
      catch (Exception x) {
        // ignore bad projects
      }
    }
    return (Project[])nodes.toArray(new Project[nodes.size()]);
  }
  public static void setOpenProjects(Project[] projects) {
    openProjectUrls.clear();
    for (int i = 0; i < projects.length; i++) {
      openProjectUrls.add(projects[i].getUrl());
    }
  }

  /**
   * Each list is cleared and refilled from its stored strings, each resolved against the install
   * root. The active project and active file are replaced only when a stored value exists and
   * parses; otherwise the earlier static value is kept.
   */
  public static void readProperties() {
    Url installUrl = PropertyManager.getInstallRootUrl();
    String[] projects = PROP_HISTORY_PROJECTS.getValues();
    reopenProjectUrls.clear();
    for (int i = 0; i < projects.length; i++) {
      try {
        Url url = installUrl.getRelativeUrl(projects[i]);
        reopenProjectUrls.add(url);
      }
      catch (Exception x) {
        // drop bad/missing properties
      }
    }
    String[] files = PROP_HISTORY_FILES.getValues();
    reopenFileUrls.clear();
    for (int i = 0; i < files.length; i++) {
      try {
        Url url = installUrl.getRelativeUrl(files[i]);
        reopenFileUrls.add(url);
      }
      catch (Exception x) {
        // drop bad/missing properties
      }
    }
    projects = PROP_OPEN_PROJECTS.getValues();
    openProjectUrls.clear();
    for (int i = 0; i < projects.length; i++) {
      try {
        Url url = installUrl.getRelativeUrl(projects[i]);
        openProjectUrls.add(url);
      }
      catch (Exception x) {
        // drop bad/missing properties
      }
    }
    String project = PROP_ACTIVE_PROJECT.getValue();
    if (project != null) {
      try {
        activeProjectUrl = installUrl.getRelativeUrl(project);
      }
      catch (Exception x) {
        // drop bad properties
      }
    }
    String[] fileEntries = PROP_OPEN_FILES.getValues();
    openFileEntries.clear();
    for (int i = 0; i < fileEntries.length; i++) {
      try {
        // Open files use the NodeReference string form, parsed against the install root, instead
        // of a bare relative URL.
        NodeReference entry = new NodeReference(fileEntries[i], installUrl);
        openFileEntries.add(entry);
      }
      catch (Exception x) {
        // drop bad/missing properties
      }
    }
    // This local name hides the static field, so the assignment below names the class explicitly.
    String activeFileEntry = PROP_ACTIVE_FILE.getValue();
    if (activeFileEntry != null) {
      try {
        HistoryPropertyGroup.activeFileEntry = new NodeReference(activeFileEntry, installUrl);
      }
      catch (Exception x) {
        // drop bad properties
      }
    }
  }
  /**
   * Mirrors readProperties: null URLs are skipped, every path is written relative to the install
   * root, and an absent active project or file is stored as null.
   */
  public static void writeProperties() {

    Url installUrl = PropertyManager.getInstallRootUrl();
    ArrayList list = new ArrayList();
    for (int i = 0; i < reopenProjectUrls.size(); i++) {
      Url url = (Url)reopenProjectUrls.get(i);
      if (url != null) {
        list.add(installUrl.getRelativePath(url));
      }
    }
    PROP_HISTORY_PROJECTS.setValues((String[])list.toArray(new String[list.size()]));
    list.clear();
    for (int i = 0; i < reopenFileUrls.size(); i++) {
      Url url = (Url)reopenFileUrls.get(i);
      if (url != null) {
        list.add(installUrl.getRelativePath(url));
      }
    }
    PROP_HISTORY_FILES.setValues((String[])list.toArray(new String[list.size()]));

    list.clear();
    for (int i = 0; i < openProjectUrls.size(); i++) {
      Url url = (Url)openProjectUrls.get(i);
      if (url != null) {
        list.add(installUrl.getRelativePath(url));
      }
    }
    PROP_OPEN_PROJECTS.setValues((String[])list.toArray(new String[list.size()]));
    PROP_ACTIVE_PROJECT.setValue(activeProjectUrl == null ?
                                 null : installUrl.getRelativePath(activeProjectUrl));

    list.clear();
    for (int i = 0; i < openFileEntries.size(); i++) {
      NodeReference ref = (NodeReference)openFileEntries.get(i);
      list.add(ref.getRelativeString(installUrl));
    }
    PROP_OPEN_FILES.setValues((String[])list.toArray(new String[list.size()]));

    PROP_ACTIVE_FILE.setValue(activeFileEntry != null ?
                              activeFileEntry.getRelativeString(installUrl) : null);
  }

  /**
   * Entry point for the tool loader; registering the group leads the property manager to call
   * initializeProperties, which loads the stored history.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    PropertyManager.registerPropertyGroup(new HistoryPropertyGroup());
  }
}
