package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents paths associated with <code>JBProject</code>s, this
 * class adds a number os default paths to a project beyond the normal 
 * JDK and library paths
 * @see PathSet
 */
public class ProjectPathSet extends PathSet {

  private JDKPathSet jdkPathSet;
  private Url outPath; // the path for compiler outputs

  public ProjectPathSet() {
    super("<projectpaths>");
  }

  /**
   * This creates the full path sets for a project. The output path is added to
   * the class path and its 'Generated Source' directory to the source path,
   * followed by the paths of this set and of its JDK.
   * @param useCounter The list passed on to nested calls of this function
   */
  protected void buildFullPaths(List useCounter, List fullC, List fullS, List fullD) {
    // outPath must be non-null here. The output directory is added before this set's and the JDK's
    // paths.
    addUniquePath(fullC, outPath);
    // Example: an output path of /p/classes gives /p/classes/Generated Source on the source path.
    Url url = new Url(new File(outPath.getFileObject().getPath() + File.separatorChar + "Generated Source"));
    addUniquePath(fullS, url);
    super.buildFullPaths(useCounter, fullC, fullS, fullD);
    if (jdkPathSet != null) {
      // The JDK's paths come after this set's own paths.
      jdkPathSet.buildFullPaths(useCounter, fullC, fullS, fullD);
    }
  }

  /**
   * Returns true if the file list is found in any of the paths
   * specified in the urls.
   * @param urls The set of urls to search
   * @param relativeGoalFile The name of the goal file.
   * @return The find state of the goal file
   */
  private boolean existsInAny(Url[] urls, String relativeGoalFile) {
    boolean found = false;
    for (int i = 0; i < urls.length; i++) {
      if (VFS.exists(urls[i].getRelativeUrl(relativeGoalFile))) {
        found = true;
        break;
      }
    }
    return found;
  }

  /**
   * This walks down the hierchy of required <code>PathSet</code>s and adds
   *  each one to the visit list.
   * @param visitList List of visited <code>PathSet</code>s to prevent cyclic looping
   * @param pathSet The <code>PathSet</code> to walk
   * @param deepWalk A load alioviating parameter, this specified details of how
   *  much the <code>PathSet</code>s should be trawled, a value of false says to
   *  only walk the roots of the <code>PathSet</code>s hierchy, whereas a value of
   *  true tells this method to consider all </code>PathSet</code>in the trees
   */
  private void collectRequired(ArrayList visitList, PathSet pathSet, boolean deepWalk) {
    // A set already seen ends the walk there, so cycles in required lists terminate.
    if (visitList.contains(pathSet)) {
      return;
    }
    visitList.add(pathSet);
    // In shallow mode the set is recorded, but its own requirements are not.
    if (!deepWalk) {
      return;
    }
    PathSet[] pathSets = pathSet.getRequired();
    for (int i = 0; i < pathSets.length; i++) {
      collectRequired(visitList, pathSets[i], deepWalk);
    }
  }

  /**
   * Adds the specified classname to the configuration and returns true. If the configuration already
   * exists on the classpath then this is a no-op. If the classname cannot be resolved then no
   * error is returned.
   * @param name This is the name of the class to resolve and encorporate into the configuration.
   * @return true if the class was already there or was added to the configuration.
   */
  public boolean putClassOnFullPath(String name) {
    // Example: java.util.List becomes java/util/List.class.
    String relativeGoalFile = name.replace('.', '/') + ".class";
    if (existsInAny(getFullClassPath(), relativeGoalFile)) {
      return true;
    }
    ArrayList visited = new ArrayList();
    // mark all components of this pathset as visited
    collectRequired(visited, this, true);
    // This works on a copy, so the global list cannot change under the loop.
    ArrayList libraries = PathSetManager.getLibraries();
    PathSet set;
    for (int i = 0; i < libraries.size(); i++) {
      set = (PathSet)libraries.get(i);
      if (!visited.contains(set)) {
        // the library has not yet been visited
        if (existsInAny(set.getClassPath(), relativeGoalFile)) {
          // the file exists in the class path, time to set up requirements
          PathSet[] requireList = getRequired();
          // The matching library is appended after the existing requirements.
          PathSet[] newRequired = new PathSet[requireList.length + 1];
          System.arraycopy(requireList, 0, newRequired, 0, requireList.length);
          newRequired[requireList.length] = set;
          setRequired(newRequired);
          return true;
        }
        else {
          // A library that lacks the class is marked shallowly. Its own requirements can still be
          // checked when they come up later in the list.
          collectRequired(visited, set, false);
        }
      }
    }
    return false;
  }

  /**
   * Set the <code>Url</code> where the compilers will send output
   * @param outPath The <code>Url</code> to put the output
   */
  public void setOutPath(Url outPath) {
    this.outPath = outPath;
    // Marks the set as changed.
    updateLastModified();
  }

  /**
   * Returns the <code>Url</code> where the compiler will send output
   * @return outPath The <code>Url</code> to where output will be sent
   */
  public Url getOutPath() {
    return outPath;
  }

  public void setJDKPathSet(JDKPathSet jdkPathSet) {
    this.jdkPathSet = jdkPathSet;
    updateLastModified();
  }

  public JDKPathSet getJDKPathSet() {
    return jdkPathSet;
  }

}
