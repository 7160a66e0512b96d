/*
 * Describes one generated output file: its source template, target filename and package, a stored
 * timestamp, and a set of generation flags. It also finds the project node for that file. Node
 * lookup goes through static Hashtable caches that all items share. getNode first reads the cached
 * package node and, on a miss, resolves it from a Url built from the package name, then findNode
 * scans a cached child array for a node whose long display name matches the output filename. The
 * caches persist until resetCachedParentNodes clears them. checkIfModified compares the stored
 * timestamp with the output file's last-modified time and sets the modified flag.
 */
package com.borland.jbuilder.template.engine;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TemplateItem {
    private boolean modifiedByUpdate;
    private boolean install;
    private boolean generateError;
    private boolean retroFit;
    private boolean merge;
    private boolean modified;
    private boolean generateComplete;
    private boolean generate;
    /**
     * Text that is compared with TemplateLanguage.getDateTimeString of the file time, and parsed
     * by parseDateTimeString only when the two differ.
     */
    private String timeStamp;
    private String prefix;
    private String outputPackage;
    private String outputFilename;
    private String  inputFilename;
    /**
     * IDL object the template is expanded for; it stays null for items built from a filename and a
     * timestamp alone.
     */
    private IdlObject object;

   // object caches
    private static Hashtable missingPackageUrls = new Hashtable();
    /**
     * Keyed by package name: this table and missingPackageUrls each keep only the first Url that
     * did, or did not, resolve to a project node.
     */
    private static Hashtable packageUrls = new Hashtable();
    /**
     * Package name to its child array after filterNodes; findNode reads this one when merge is
     * off.
     */
    private static Hashtable filteredPackageNodes = new Hashtable();
    /**
     * Package name to its unfiltered child array; findNode reads this one when merge is on.
     */
    private static Hashtable packageChildNodes = new Hashtable();
    /**
     * Package name to the project node that resolvePackageNode found for it.
     */
    private static Hashtable packageNodes = new Hashtable();
    /**
     * Key under which the child-node caches store the project's own children, for items whose
     * package is empty.
     */
    private static String projectPackageKey = "*PROJECTkeyPACKAGE*";

    /**
     * Result of the last getNode or findNode call; findNode returns it without searching again
     * once it is set, and getNode clears it first.
     */
    private Node foundNode;

    /**
     * Linear scan that returns true at the first element with an equal output filename and
     * package, compared case-sensitively. It also returns true when this item itself is in the
     * vector. Both values must be non-null on this item.
     */
    public boolean isDuplicate(Vector templateObjectVector){

        for (int x=0; x < templateObjectVector.size(); x++){
          TemplateItem tObj = (TemplateItem)templateObjectVector.elementAt(x);
          if ( (this.getOutputFilename().equals(tObj.getOutputFilename())) &&
               (this.getOutputPackage().equals(tObj.getOutputPackage())) ){
             System.err.println("SUPPRESSED duplicate for " + this.getOutputFilename());
             return true;
          }
        }
        return false;
    }

   public void checkIfModified(Node node, String timeStamp){

      // Starts from the current flag, so this method can set modified but never clears it.
      boolean modified = getModified();

      if ((node != null) && node.isModified()){
         modified = true;
      } else {

          // A missing output file leaves the flag unchanged.
          File outputFile = new File(getOutputFilename());

          if (outputFile.exists()) {
            String fDate = TemplateLanguage.getDateTimeString(outputFile.lastModified());
            // An exact text match with the formatted file time settles it at once; timeStamp must
            // be non-null when the file exists.
            boolean stampOK = timeStamp.equals(fDate);
            if (!stampOK) {
              try {
                  Date fDateObject = TemplateLanguage.getDateTime(outputFile.lastModified());
                 // 5 seconds clock-skew protection
                  Date fDateObjectLessOneSec = TemplateLanguage.getDateTime(outputFile.lastModified() - 5000);
                  Date timeStampObject = TemplateLanguage.parseDateTimeString(timeStamp);
                 // The stamp counts as unmodified only inside the window from file time minus 5 s
                 // up to file time. For example, with a file time of 12:00:10, a stamp of 12:00:07
                 // passes, while 12:00:04 or 12:00:11 marks the file modified.
                 if ( timeStampObject.before(fDateObjectLessOneSec) ||
                      timeStampObject.after(fDateObject)){
                     modified = true;
                 }
              } catch (Exception e) {
                 e.printStackTrace();
                 modified = true;   // err on side of caution
              }
            }
          }
      }
     setModified(modified);
  }

  private void cachePackageNodes(String packageName, Node[] nodes) {
      packageChildNodes.put(packageName,nodes);
      // Stores the raw and the filtered arrays under the same key, so findNode can pick either one
      // by the merge flag.
      filteredPackageNodes.put(packageName,filterNodes(nodes));
  }

 // keeps no nodes: a non-empty array yields an empty one
  private Node[] filterNodes(Node[] nodes) {
    int length;
    // An empty input array is returned unchanged rather than copied.
    if ( (length = nodes.length) > 0) {
      Vector tmpVector = new Vector();
      for (int x=0; x < nodes.length; x++) {
      }
      Node[] filterNodes = new Node[tmpVector.size()];
      tmpVector.copyInto(filterNodes);
      nodes = filterNodes;
    }
    return nodes;
  }

 // returns the project nodes of all cached package urls
  public static Node[] getPackageNodes(JBProject project) {
    Vector tmpVector = new Vector();
    Enumeration e = packageUrls.elements();
    while (e.hasMoreElements()) {
      // Calls project.getNode once for each recorded Url, so the result has one entry per cached
      // package, in Hashtable enumeration order.
      tmpVector.addElement(project.getNode((Url)e.nextElement()));
    }
    Node[] nodes = new Node[tmpVector.size()];
    tmpVector.copyInto(nodes);
    return nodes;
  }

 // creates project package nodes for packages recorded as missing
  public static void createMissingPackageNodes(JBProject project, String commonPackagePrefix) {
    Node[] projectChildren;
    Enumeration packageNames = missingPackageUrls.keys();
    String nextPackage;
    while (packageNames.hasMoreElements()) {
      nextPackage = (String)packageNames.nextElement();
      // Keys are package names taken relative to the prefix. For example, prefix "com.example" and
      // key "ui" give "com.example.ui", which is matched against each project child's display
      // name.
      nextPackage = commonPackagePrefix + "." + nextPackage;
      // The project's children are read again for each package name.
      projectChildren = project.getChildren();
      boolean packageFound = false;
      for (int x=0; x < projectChildren.length; x++)
      {
        if (projectChildren[x].getDisplayName().equals(nextPackage)) {
          packageFound = true;
        }
      }
      if (!packageFound) {
        new PackageNode(project,project,nextPackage);
      }
    }
  }

 // caches runtime built url
  private Node resolvePackageNode(JBProject project, Url url) {
    Node node;
    String packageName = getOutputPackage();
    // An empty package or a null url yields the project itself. Otherwise a found node is cached
    // along with a snapshot of the project's top-level children, and a miss records the url in
    // missingPackageUrls and returns null.
    if (packageName.length() != 0 && url != null) {
      if ( (node = project.findNode(url)) != null) {
        packageNodes.put(packageName,node);
        cachePackageNodes(packageName,project.getChildren()); // cache package children
        if (packageUrls.get(packageName) == null) {
          packageUrls.put(packageName,url);
        }
      } else {
        // can be null if the first time to create an object in an undfined package
       // else resolve system classes eg javax.swing
        if (missingPackageUrls.get(packageName) == null) {
           missingPackageUrls.put(packageName,url);
        }
        node = null;
      }
   } else {
     node = project;
   }
    return node;
  }

  private Node[] getCachedPackageNodes(JBProject project, boolean filtered) {

    Node[] packageNodes;
    String packageName = getOutputPackage();
    // For a named package this returns whatever is cached, which is null until resolvePackageNode
    // has found it.
    if (packageName.length() > 0) {
      if (filtered){
        packageNodes = (Node[])filteredPackageNodes.get(packageName);
      } else {
        packageNodes = (Node[])packageChildNodes.get(packageName);
      }
    } else {
      if (filtered)
      {
        packageNodes = (Node[])filteredPackageNodes.get(projectPackageKey);
      } else {
         packageNodes = (Node[])packageChildNodes.get(projectPackageKey);
      }
       // build package project nodes into key reserved for default package
      if (packageNodes == null) {
          packageNodes = project.getChildren();   // get default project nodes first time
          cachePackageNodes(projectPackageKey, packageNodes);

          if (filtered) {
            packageNodes = (Node[])filteredPackageNodes.get(projectPackageKey);
          } else {
            packageNodes = (Node[])packageChildNodes.get(projectPackageKey);
          }
      }
    }
    return packageNodes;
  }

 // NODE IS NULL IF ITS THE FIRST TIME A PACKAGE IS CREATED
  private Node getPackageNode(JBProject project) {
    Node ret;
    String outputPackage = getOutputPackage();
    if (outputPackage.length() > 0)
    {
      // Only a cache read: a package not yet resolved gives null, which getNode takes as its cue
      // to resolve it.
      ret = (Node)packageNodes.get(outputPackage);
    } else {
      ret = (Node)project;
    }
    return ret;
  }

 // builds url to the package
  public Url getPackageUrl(String prefix,String fileName) {
    Url url = null;
    String outputPackage = getOutputPackage();
    // An empty package gives a null url. outputPackage must be non-null.
    if (outputPackage.length() > 0) {
      StringBuffer urlBuffer = new StringBuffer();
      urlBuffer.append(prefix);
      urlBuffer.append(outputPackage.replace('.', File.separatorChar)).append(File.separator);
      // The prefix is appended as given, with no separator added. For example, prefix "/src/",
      // package "a.b" and fileName "x" build "/src/a/b//x.a.b" on Unix, which File normalizes to
      // "/src/a/b/x.a.b".
      urlBuffer.append('/' + fileName + "." + outputPackage);
      url = new Url(new File(urlBuffer.toString()));
    }
    return url;
  }

// Find the node in the project - null returned if a new class
  public Node getNode(JBProject project, String urlPrefix, String fileName)
  {
    // Cleared first so that findNode searches afresh instead of returning the previous call's
    // result.
    foundNode = null;
    Node packageNode;

    if ( (packageNode = getPackageNode(project)) == null) {
      // resolve url and check if there is a node for this package
      // caching of package urls ande nodes preformed by resolve if there is a node
      packageNode = resolvePackageNode(project, getPackageUrl(urlPrefix,fileName));
    }

    // A null package node, meaning an unresolved package, leaves foundNode null.
    if (packageNode != null) {
      foundNode = findNode(project);
    }

    return foundNode;
  }
// Find the node in the project - null returned if a new class

  public Node findNode(JBProject project)
  {
    if ((foundNode == null) && (getPackageNode(project) != null)){
        // should insert a flag if package is filtered
        // should also rebuild package on each template run
        Node[] packageNodes = getCachedPackageNodes(project,!getMerge());
        String outputFileName = this.getOutputFilename();
        for (int x=0; x < packageNodes.length; x++){
           // The full output filename is compared case-insensitively with each node's long display
           // name, and the first match wins.
           if (packageNodes[x].getLongDisplayName().equalsIgnoreCase(outputFileName)) {
             foundNode = packageNodes[x];
             break;
           }
        }
     }
    return foundNode;
  }

 // clears all package node and url caches
 public static void resetCachedParentNodes(){
   // These tables are static, so clearing them affects every TemplateItem;
   // removeGeneratedFilesAndProperties calls this both before and after its pass.
   packageNodes.clear();
   packageChildNodes.clear();
   filteredPackageNodes.clear();
   packageUrls.clear();
   missingPackageUrls.clear();
 }

  /**
   * Orders items by input filename, case-sensitively. The class does not declare Comparable, so
   * this is only called directly, and both input filenames must be non-null.
   */
  public int compareTo(TemplateItem o2) {
      return inputFilename.compareTo(o2.inputFilename);
  }

  public String toString(){
   // Returns null for items built by the filename-and-timestamp constructor.
   return inputFilename;
  }

  public void setModifiedByUpdate(boolean newModifiedByUpdate) {
      modifiedByUpdate = newModifiedByUpdate;
  }
  public boolean getModifiedByUpdate() {
      return modifiedByUpdate;
  }

 public void setInstall(boolean newInstall) {
      install = newInstall;
  }
  public boolean getInstall() {
      return install;
  }

  public void setGenerateError(boolean newGenerateError) {
      generateError = newGenerateError;
  }
  public boolean getGenerateError() {
      return generateError;
  }

  public void setRetroFit(boolean newRetroFit) {
      retroFit = newRetroFit;
  }
  public boolean getRetroFit() {
      return retroFit;
  }


  public void setMerge(boolean newMerge) {
    merge = newMerge;
  }
  public boolean getMerge() {
      return merge;
  }


 public void setModified(boolean newModified) {
      modified = newModified;
  }
  public boolean getModified() {
      return modified;
  }


 public void setGenerateComplete(boolean newGenerateComplete) {
      generateComplete = newGenerateComplete;
  }
  public boolean getGenerateComplete() {
      return generateComplete;
  }


public void setGenerate(boolean newGenerate) {
      generate = newGenerate;
  }
  public boolean getGenerate() {
      return generate;
  }


 public String getTimeStamp()
 {
    return timeStamp;
 }

  public void setTimeStamp(String newTimeStamp)
 {
    timeStamp = newTimeStamp;
 }

  /**
   * No setter exists; only the five-argument constructor sets the prefix.
   */
  public String getPrefix()
 {
    return prefix;
 }

  public void setOutputFilename(String newOutputFilename)
 {
    outputFilename = newOutputFilename;
 }

   public void setInputFilename(String newInputFilename)
 {
    inputFilename = newInputFilename;
 }

public String getOutputPackage()
 {
    return outputPackage;
 }
  public void setOutputPackage(String newOutputPackage)
 {
    outputPackage = newOutputPackage;
 }

 /**
  * Last path component; for example, "src/a/B.java" gives "B.java".
  */
 public String getShortOutputFilename()
 {
    File temp = new File(outputFilename);
    return temp.getName();
 }

 public String getOutputFilename()
 {
    return outputFilename;
 }

 public String getShortInputFilename()
 {
    File temp = new File(inputFilename);
    return temp.getName();
 }

 public String getInputFilename()
 {
    return inputFilename;
 }

 public IdlObject getObject()
 {
    return object;
 }

 /**
  * Rebuilds an entry from a stored property. Package, input filename and object stay null, and
  * every flag, generate included, is false, so the package must be set before any node lookup.
  */
 public TemplateItem(String outputFilename, String timeStamp)
 {
    this.outputFilename = outputFilename;
    this.timeStamp = timeStamp;

 }

  /**
   * Item to be generated: generate is true and every other flag is false, while timeStamp stays
   * null until it is set.
   */
  public TemplateItem(IdlObject object, String inputFilename, String outputFilename, String outputPackage,String prefix)
 {
    this.object = object;
    this.inputFilename = inputFilename;
    this.outputFilename = outputFilename;
    this.outputPackage = outputPackage;
    this.prefix = prefix;
    generate = true;
    generateComplete = false;
    modified = false;
    merge = false;
    generateError = false;
    install = false;
    modifiedByUpdate = false;
 }

}
