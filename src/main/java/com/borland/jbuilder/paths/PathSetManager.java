package com.borland.jbuilder.paths;

import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class allows the JBuilder paths to be configured or queried in a global manner.
 * Manipulation of libraries is suported via the <code>PathSet</code> and it's extensions.
 *
 * @see PathSet
 */
public final class PathSetManager {

  /**
   * The settings file lives under the settings location, not under the install root that stored
   * paths are made relative to.
   */
  private static final Url settingsUrl = PropertyManager.getSettingsUrl("library.properties");
  /**
   * save() writes only when lastSaved differs from lastModified. Both start at 0, so nothing is
   * written until updateLastModified() has been called.
   */
  private static long lastModified = 0;
  private static long lastSaved = 0;
  /**
   * Both lists are replaced as a whole by loadSettings, setJDKs and setLibraries. The getters hand
   * out copies of them.
   */
  private static ArrayList librarySets = new ArrayList();
  private static ArrayList jdkSets = new ArrayList();

  private static final String jdkHomePrefix = "jdk.home.";
  private static final String jdkRequiredPrefix = "jdk.required.";
  private static final String jdkDocPathPrefix = "jdk.docpath.";
  private static final String jdkClassPathPrefix = "jdk.classpath.";
  private static final String jdkSourcePathPrefix = "jdk.sourcepath.";
  private static final String jdkNamesKey = "jdk.names";

  private static final String libraryRequiredPrefix = "library.required.";
  private static final String libraryDocPathPrefix = "library.docpath.";
  private static final String libraryClassPathPrefix = "library.classpath.";
  private static final String librarySourcePathPrefix = "library.sourcepath.";
  private static final String libraryNamesKey = "library.names";

  private PathSetManager() {
  } // don't allow this to be instantiated

  static {
    // Runs once, when the class is first used. If there is no settings file, both lists stay
    // empty.
    loadSettings();
  }


  /**
   * This method is called when there are no JDKs defined. This routine returns
   * a PathSet which contains defaults for the currently used JDK.
   * @return A JDKPathSet describing the currently running JDK.
   */
  private static JDKPathSet detectJDK() {
    // if java.home is the JRE inside a JDK, use the JDK directory above it
    try {
      String javaHome = System.getProperties().getProperty("java.home");
      // Example: with java.home at /opt/jdk/jre, the presence of /opt/jdk/jre/lib/rt.jar and
      // /opt/jdk/lib/tools.jar makes /opt/jdk the home; a JRE outside a JDK stays its own home.
      File parent = new File(javaHome).getParentFile();
      if (new File(javaHome + File.separatorChar + "lib" + File.separatorChar + "rt.jar").exists()
          && parent != null && new File(parent, "lib" + File.separatorChar + "tools.jar").exists()) {
        javaHome = parent.getPath();
      }
      JDKPathSet set = new JDKPathSet(new Url(new File(javaHome)));
      // The doc path points into a jar under the install root rather than into the detected JDK.
      Url docUrl = PropertyManager.getInstallRootUrl().getRelativeUrl("[doc/jdk12_docs.jar]/java/api");
      set.setDocPath(new Url[]{docUrl});
      return set;
    }
    catch(InvalidUrlException e) {
      // This fallback is reached if the home or doc Url is rejected. It describes the running VM
      // by its class path entries.
      JDKPathSet set = new JDKPathSet(PathStrings.getString(1));
      set.setHomePath(new Url(new File(System.getProperties().getProperty("java.home"))));
      ArrayList pathSet = new ArrayList();
      StringTokenizer tokenizer = new StringTokenizer(System.getProperty("java.class.path"), File.pathSeparator);
      while (tokenizer.hasMoreElements()) {
        String element = (String)tokenizer.nextElement();
        // Example: C:\lib\a.jar becomes C:/lib/a.jar and is wrapped as the zip Url
        // [C:/lib/a.jar]/.
        element = element.replace('\\', '/');
        // The extension test ignores case, so A.JAR is treated as an archive too.
        if (element.toLowerCase().endsWith("zip") || element.toLowerCase().endsWith("jar")) {
          pathSet.add(new Url("zip", "[" + element + "]/"));

        }
        else {
          pathSet.add(new Url("file", element));
        }
      }
      set.setClassPath((Url[])pathSet.toArray(new Url[pathSet.size()]));
      return set;
    }
  }

  /**
   * Simplifies the specified name to the letters of each space separated word,
   * up to the word's first dot or digit, that is
   * <code>JDK 1.3</code> to <code>JDK</code>
   * @param name The name to simplify.
   * @return The simplified name string, or null if the argument was null.
   */
  private static String simplifyName(String name) {
    if (name == null) {
      return null;
    }
    // The words are joined with no separator. A non-letter such as '-' is dropped without ending
    // the word. For example "Java 2 SDK" gives "JavaSDK" and "J2EE" gives "J".
    StringBuffer buffer = new StringBuffer();
    StringTokenizer tokenizer = new StringTokenizer(name, " ");
    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
      char c;
      for (int i = 0; i < token.length(); i++) {
        c = token.charAt(i);
        if (c == '.' || Character.isDigit(c)) {
          break;
        }
        if (Character.isLetter(c)) {
          buffer.append(c);
        }
      }
    }
    return buffer.toString();
  }

  /**
   * Searches a list for the named <code>PathSet</code>. This is similar to a <code>find()</code> method. The
   * comparison is done by attempting for find an exact match, then a coase match and finally a
   * simalar match.
   * @param name The name of the <code>PathSet</code> to find
   * @param sets The <code>ArrayList</code> to search
   * @return The <code>PathSet</code> found or null if none found.
   */
  private static PathSet findPathSet(String name, ArrayList sets) {
    PathSet set;
    for (int i = 0; i < sets.size(); i++) {
      set = (PathSet)sets.get(i);
      // name must not be null. Every pass returns the first match in list order.
      if (name.equals(set.getName())) {
        return set;
      }
    }
    for (int i = 0; i < sets.size(); i++) {
      set = (PathSet)sets.get(i);
      if (name.equalsIgnoreCase(set.getName())) {
        return set;
      }
    }
    String simpleName = simplifyName(name);
    // A name with no letters, such as "1.3", simplifies to "". It is not coarse-matched, so it
    // cannot match every other letterless name.
    if (simpleName == null || simpleName.length() == 0) {
      return null;
    }
    for (int i = 0; i < sets.size(); i++) {
      set = (PathSet)sets.get(i);
      if (simpleName.equalsIgnoreCase(simplifyName(set.getName()))) {
        return set;
      }
    }
    return null;
  }

  /**
   * Returns the named JDK. If the named JDK is not defined the first defined JDK
   * is returned; if no JDKs have been defined, the JDK currently running is
   * detected and added to the JDK list.
   * @param name The name of the JDK path set
   * @return The <code>JDKPathSet</code> found.
   * @see JDKPathSet
   * @see #setJDKs
   */
  public static synchronized JDKPathSet getJDK(String name) {
    JDKPathSet set = (JDKPathSet)findPathSet(name, jdkSets);
    if (set == null) {
      // Falling back to the first JDK means an unknown or stale JDK name still yields a usable
      // JDK.
      if (jdkSets.size() > 0) {
        set = (JDKPathSet)jdkSets.get(0);
      }
      else {
        // Neither this nor getLibrary calls updateLastModified. A set added here is therefore
        // written only by a save that follows some other change.
        set = detectJDK();
        jdkSets.add(set);
      }
    }
    return set;
  }

  /**
   * Returns the named library. If the named library is not defined, a new
   * empty library of that name is created and added to the library list.
   * @param name The name of the library path set
   * @return The <code>PathSet</code> to retrieve, even if the named library is not defined.
   * @see PathSet
   * @see #setLibraries
   */
  public static synchronized PathSet getLibrary(String name) {
    PathSet set = findPathSet(name, librarySets);
    if (set == null) {
      // The new library is empty and takes exactly the requested name, not the name of a fuzzy
      // match.
      set = new PathSet(name);
      librarySets.add(set);
    }
    return set;
  }

  /**
   * Converts a string consisting of semicolon seperated library names into a <code>PathSet[]</code>
   * array of <code>PathSet</code>s.
   * These library names are stored in the library.properties settings file.
   * These sets are leniently parsed, if a name is not found
   * then it is assumed to be a new name.
   * @param libraryNames The string of semicolon seperated libraries to parse
   * @return The <code>PathSet</code> array represented by the library list
   * @see PathSet
   */
  private static PathSet[] parseLibraries(String libraryNames) {
    ArrayList set = new ArrayList();
    // An empty string gives an empty array. Consecutive ';' produce no empty names.
    StringTokenizer tokenizer = new StringTokenizer(libraryNames, ";");
    while (tokenizer.hasMoreTokens()) {
      // Each name goes through getLibrary, so an unknown name adds a new empty library to the
      // global list as a side effect.
      set.add(getLibrary(tokenizer.nextToken()));
    }
    return (PathSet[])set.toArray(new PathSet[set.size()]);
  }

  /**
   * Converts a list of libraries into a semicolon (';') sperated list defined by
   * the its contained <code>PathSet</code> names. The <code>PathSet</code>s
   * in the array and the ones generated when the string is converted back
   * into a <code>PathSet</code> list may not be the same objects.
   * @param sets The array of <code>PathSet</code>s to convert to a string
   * @return A string represending the list.
   * @see PathSet
   */
  private static String joinSetNames(PathSet[] sets) {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < sets.length; i++) {
      if (i > 0) {
        buffer.append(';');
      }
      // A ';' inside a name would split it into two names on reload. PathSetPanel turns ';' into
      // ':' for this reason.
      buffer.append(sets[i].getName());
    }
    return buffer.toString();
  }

  /**
   * Converts a list of libraries into a semicolon (';') sperated list defined by
   * the its contained <code>PathSet</code> names. The <code>PathSet</code>s
   * in the list and the ones generated when the string is converted back
   * into a <code>PathSet</code> list may not be the same objects.
   * @param sets The list of <code>PathSet</code>s to convert to a string
   * @return A string represending the list.
   * @see PathSet
   */
  private static String joinSetNames(ArrayList sets) {
    return joinSetNames((PathSet[])sets.toArray(new PathSet[sets.size()]));
  }

  /**
   * Saves the libraries to a settings file 'library.properties' stored in the VFS system.
   */
  public static synchronized void save() {
    // Skips the write when nothing has changed since the last load or save.
    if (lastSaved == lastModified) {
      return;
    }
    try {
      Properties properties = new Properties();
      Url installRootUrl = PropertyManager.getInstallRootUrl();
      PathSet set;
      for (int i = 0; i < librarySets.size(); i++) {
        set = (PathSet)librarySets.get(i);
        String setName = set.getName();
        // Paths are stored relative to the install root so they can be resolved against it again
        // by loadSettings.
        properties.setProperty(librarySourcePathPrefix + setName, installRootUrl.getRelativePath(set.getSourcePath()));
        properties.setProperty(libraryClassPathPrefix + setName, installRootUrl.getRelativePath(set.getClassPath()));
        properties.setProperty(libraryDocPathPrefix + setName, installRootUrl.getRelativePath(set.getDocPath()));
        properties.setProperty(libraryRequiredPrefix + setName, joinSetNames(set.getRequired()));
      }
      properties.setProperty(libraryNamesKey, joinSetNames(librarySets));
      JDKPathSet jdkSet;
      for (int i = 0; i < jdkSets.size(); i++) {
        jdkSet = (JDKPathSet)jdkSets.get(i);
        String setName = jdkSet.getName();
        properties.setProperty(jdkSourcePathPrefix + setName, installRootUrl.getRelativePath(jdkSet.getSourcePath()));
        properties.setProperty(jdkClassPathPrefix + setName, getRelativePath(installRootUrl, jdkSet.getClassPath()));
        properties.setProperty(jdkDocPathPrefix + setName, installRootUrl.getRelativePath(jdkSet.getDocPath()));
        properties.setProperty(jdkRequiredPrefix + setName, joinSetNames(jdkSet.getRequired()));
        properties.setProperty(jdkHomePrefix + setName, installRootUrl.getRelativePath(jdkSet.getHomePath()));
      }
      properties.setProperty(jdkNamesKey, joinSetNames(jdkSets));

      OutputStream out = VFS.getOutputStream(settingsUrl);
      try {
        properties.store(out, "JBuilder library definitions");
      }
      finally {
        out.close();
      }
      lastSaved = lastModified;
    }
    catch (Exception e) {
      // Failures are only printed. No caller learns that the write failed; the next save tries
      // again.
      e.printStackTrace(System.err);
    }

  }

  /**
   * As Url.getRelativePath(Url[]), but an entry that has no path relative to the install root (a
   * jrt: module root of the running JDK) is written as its whole Url.
   */
  private static String getRelativePath(Url root, Url[] urls) {
    String path = "";
    for (int i = 0; i < urls.length; i++) {
      String relative = root.getRelativePath(urls[i]);
      path += (i == 0 ? "" : ";") + (relative != null ? relative : urls[i].toString());
    }
    return path;
  }

  /**
   * Reads back what getRelativePath wrote.
   */
  private static Url[] parseRelativePath(Url root, String path) throws InvalidUrlException {
    StringTokenizer st = new StringTokenizer(path, ";");
    Url[] urls = new Url[st.countTokens()];
    for (int i = 0; i < urls.length; i++) {
      String entry = st.nextToken();
      urls[i] = entry.indexOf("://") != -1 ? new Url(entry) : root.getRelativeUrl(entry);
    }
    return urls;
  }

  /**
   * Loads the library settings from the library settings file. Parsing is done leniently so
   * the order in which libraries are declared does not matter.
   */
  private static synchronized void loadSettings() {
    try {
      Properties properties = new Properties();
      InputStream in = VFS.getInputStream(settingsUrl);
      try {
        properties.load(in);
      }
      finally {
        in.close();
      }
      PathSet set;
      Url installRootUrl = PropertyManager.getInstallRootUrl();
      String setString;
      String setName;

      // Every set is created in this first pass. Required lists are resolved only after both lists
      // exist.
      librarySets = new ArrayList();
      setString = properties.getProperty(libraryNamesKey, "");
      StringTokenizer librarySetTokenizer = new StringTokenizer(setString, ";");
      while (librarySetTokenizer.hasMoreTokens()) {
        setName = librarySetTokenizer.nextToken();
        set = new PathSet(setName);
        set.setSourcePath(Url.parseRelativePath(installRootUrl, properties.getProperty(librarySourcePathPrefix + setName, "")));
        set.setClassPath(Url.parseRelativePath(installRootUrl, properties.getProperty(libraryClassPathPrefix + setName, "")));
        set.setDocPath(Url.parseRelativePath(installRootUrl, properties.getProperty(libraryDocPathPrefix + setName, "")));
        librarySets.add(set);
      }

      jdkSets = new ArrayList();
      setString = properties.getProperty(jdkNamesKey, "");
      StringTokenizer jdkTokenizer = new StringTokenizer(setString, ";");
      while (jdkTokenizer.hasMoreTokens()) {
        setName = jdkTokenizer.nextToken();
        JDKPathSet jdkSet = new JDKPathSet(setName);
        jdkSet.setSourcePath(Url.parseRelativePath(installRootUrl, properties.getProperty(jdkSourcePathPrefix + setName, "")));
        jdkSet.setClassPath(parseRelativePath(installRootUrl, properties.getProperty(jdkClassPathPrefix + setName, "")));
        jdkSet.setDocPath(Url.parseRelativePath(installRootUrl, properties.getProperty(jdkDocPathPrefix + setName, "")));
        // The home path is a single Url, unlike the path lists above.
        jdkSet.setHomePath(installRootUrl.getRelativeUrl(properties.getProperty(jdkHomePrefix + setName, "")));
        jdkSets.add(jdkSet);
      }

      // This second pass lets a set require a library declared later in the file. parseLibraries
      // may append new empty libraries during the loop. Since size() is re-read each time, those
      // are visited too.
      for (int i = 0; i < librarySets.size(); i++) {
        set = (PathSet)librarySets.get(i);
        setString = properties.getProperty(libraryRequiredPrefix + set.getName(), "");
        set.setRequired(parseLibraries(setString));
      }
      for (int i = 0; i < jdkSets.size(); i++) {
        set = (JDKPathSet)jdkSets.get(i);
        setString = properties.getProperty(jdkRequiredPrefix + set.getName(), "");
        set.setRequired(parseLibraries(setString));
      }
    }
    catch (FileNotFoundException e) {
      // the settings file was not found, this may happen when the user
      // never saves the settings
    }
    catch (Exception e) {
      e.printStackTrace(System.err);
    }
    // Freshly loaded state counts as saved.
    lastSaved = lastModified;
  }

  /**
   * This should be called if the any libraries are changed to
   * notify the library system that it has changed and is in
   * need of saving
   */
  public static void updateLastModified() {
    // Any change made between a save and this call is not written until the call is made. Each
    // call gives a later stamp than the one before, even within the same millisecond.
    lastModified = Math.max(System.currentTimeMillis(), lastModified + 1);
  }

  /**
   * This provides information about when the libraries were
   * last modified.
   * @return A time stamp of when the libraries were changed
   */
  public static long getLastModified() {
    return lastModified;
  }

  /**
   * Sets the JDK configurations, they must be <code>JDKPathSet</code>s. New JDK
   * definitions can be retrieved from call the getJDK method.
   * @param jdks The ArrayList of JDK PathSets
   */
  public static synchronized void setJDKs(ArrayList jdks) {
    // The list is kept by reference. Later changes by the caller show up here.
    jdkSets = jdks;
  }

  /**
   * Sets the PathSet library configurations, they must be PathSets.
   * New library definitions can be retrieved from call the getLibrary method.
   * @param libraries The ArrayList of PathSets
   */
  public static synchronized void setLibraries(ArrayList libraries) {
    librarySets = libraries;
  }

  /**
   * Gets a list of the current JDK definitions as <code>JDKPathSet</code>s.
   * @return The ArrayList of the JDK path sets.
   */
  public static synchronized ArrayList getJDKs() {
    // The copy is shallow, so the JDKPathSet objects themselves are shared.
    return (ArrayList)jdkSets.clone();
  }

  /**
   * Gets a list of the current library definitions as <code>PathSet</code>s.
   * @return The ArrayList of the path sets
   */
  public static synchronized ArrayList getLibraries() {
    return (ArrayList)librarySets.clone();
  }
}
