package com.borland.jbuilder.paths;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.vfs.Url;

import java.util.ArrayList;
import java.util.List;

public class PathSet {

  public static final PathSet[] EMPTY_ARRAY = new PathSet[0];

  private long lastModifiedTime;
  private long fullPathsStamp;
  private String name;
  private Url[] classPath = Url.EMPTY_ARRAY;
  private Url[] sourcePath = Url.EMPTY_ARRAY;
  private Url[] docPath = Url.EMPTY_ARRAY;
  private PathSet[] requiredSets = EMPTY_ARRAY;
  /**
   * Cached merged paths. They are valid only while fullPathsStamp equals PathSetManager's
   * last-modified stamp.
   */
  private Url[] fullClassPath;
  private Url[] fullSourcePath;
  private Url[] fullDocPath;

  //all the contents of the requiredSets[] and this pathset
  //resolved into a single pathset
  public synchronized Url[] getFullDocPath() {
    // Returns the cached array itself, so every caller shares the same instance.
    refreshFullPaths();
    return fullDocPath;
  }

  //all the contents of the requiredSets[] and this pathset
  //resolved into a single pathset
  public synchronized Url[] getFullSourcePath() {
    refreshFullPaths();
    return fullSourcePath;
  }

  //all the contents of the requiredSets[] and this pathset
  //resolved into a single pathset
  public synchronized Url[] getFullClassPath() {
    refreshFullPaths();
    return fullClassPath;
  }

  protected void addUniquePaths(List list, Url[] paths) {
    for (int i = 0; i < paths.length; ++i) {
      addUniquePath(list, paths[i]);
    }
  }

  protected void addUniquePath(List list, Url path) {
    // Relies on Url equality. The first occurrence is kept, so earlier sets keep their priority.
    if (!list.contains(path)) {
      list.add(path);
    }
  }

  /**
   * Order: this set's own entries first, then each required set depth-first in array order.
   */
  protected void buildFullPaths(List traversed, List classList, List sourceList, List docList) {
    addUniquePaths(classList, classPath);
    addUniquePaths(sourceList, sourcePath);
    addUniquePaths(docList, docPath);

    // Marked before recursing, so a cycle that leads back here stops instead of recursing forever.
    traversed.add(this);
    for (int i = 0; i < requiredSets.length; ++i) {
      if (!traversed.contains(requiredSets[i])) {
        requiredSets[i].buildFullPaths(traversed, classList, sourceList, docList);
      }
    }
  }

  private void refreshFullPaths() {
    // The stamp is global, so a change to any path set forces every set to rebuild on its next
    // read.
    if (fullPathsStamp == PathSetManager.getLastModified()) {
      return;
    }
    fullPathsStamp = PathSetManager.getLastModified();

    ArrayList classList = new ArrayList();
    ArrayList sourceList = new ArrayList();
    ArrayList docList = new ArrayList();

    buildFullPaths(new ArrayList(), classList, sourceList, docList);

    removeDisabledEntries(classList);
    removeDisabledEntries(sourceList);
    removeDisabledEntries(docList);

    fullClassPath = (Url[])classList.toArray(new Url[classList.size()]);
    fullSourcePath = (Url[])sourceList.toArray(new Url[sourceList.size()]);
    fullDocPath = (Url[])docList.toArray(new Url[docList.size()]);
  }

  private void removeDisabledEntries(List list) {
    // Runs backwards so a removal does not shift indexes that are still to be visited.
    for (int i = list.size() - 1; i >= 0; --i) {
      if (!JBuilderInfo.isLibraryEnabled((Url)list.get(i))) {
        list.remove(i);
      }
    }
  }


  //set the current required pathsets
  public synchronized void setRequired(PathSet[] required) {
    // The array is stored as given. Later changes to its contents are not noticed until another
    // setter runs.
    this.requiredSets = required;
    updateLastModified();
  }

  //get the current required pathsets
  public PathSet[] getRequired() {
    return requiredSets;
  }

  //set the current doc path
  public synchronized void setDocPath(Url[] docPath) {
    this.docPath = docPath;
    updateLastModified();
  }

  //set the current source path
  public synchronized void setSourcePath(Url[] sourcePath) {
    this.sourcePath = sourcePath;
    updateLastModified();
  }

  //set the current class path
  public synchronized void setClassPath(Url[] classPath) {
    this.classPath = classPath;
    updateLastModified();
  }

  //get the current doc path
  public Url[] getDocPath() {
    return docPath;
  }

  //get the current source path
  public Url[] getSourcePath() {
    return sourcePath;
  }

  //get the current class path
  public Url[] getClassPath() {
    return classPath;
  }

  public long getLastModified() {
    return lastModifiedTime;
  }

  protected void updateLastModified() {
    // The manager's stamp is what invalidates the cached full paths in every set. Each change
    // gets a later stamp than the one before, even within the same millisecond.
    lastModifiedTime = Math.max(System.currentTimeMillis(), lastModifiedTime + 1);

    //notify the manager of the new modified time
    PathSetManager.updateLastModified();
  }

  //set the current name
  public void setName(String name) {
    this.name = name;
  }

  //get the current name
  public String getName() {
    return name;
  }

  public PathSet(String name) {
    // -1 makes the first refresh rebuild, unless the manager's stamp is also -1.
    lastModifiedTime = fullPathsStamp = -1;
    setName(name);
  }

}
